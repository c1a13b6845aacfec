// Stand-in for com.android.billingclient.api.PurchasesResult of billing-ktx (not served here): the
// billing result and the purchase list one queryPurchasesAsync call answered with.
package com.android.billingclient.api

data class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Purchase>,
)
