// Stand-in for com.android.billingclient.api.ProductDetailsResult of billing-ktx (not served here):
// the billing result and the product list (null when none came) one queryProductDetailsAsync call
// answered with.
package com.android.billingclient.api

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?,
)
