/*
 * Fetches subscription product details from the billing client and routes the outcome into manager
 * state or its effect channel. The callback-based query is bridged to a suspend call through a
 * CompletableDeferred on the IO dispatcher. A code 0 response with a list replaces the stored
 * details. Any other result emits an unknown payment error with the response code and logs a
 * warning.
 */
package subscription.billing

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

internal suspend fun BillingClientManager.querySubscriptionProductDetails(
    paramsBuilder: QueryProductDetailsParams.Builder,
) {
    val productDetailsResult = withContext(Dispatchers.IO) {
        val client = billingClient
        val params = paramsBuilder.build()
        // The listener completes the deferred with the billing result and the product list.
        val deferred = CompletableDeferred<ProductDetailsResult>()
        client.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            deferred.complete(ProductDetailsResult(billingResult, productDetailsList))
        }
        // Suspends until the listener completes the deferred, so if the listener never fires, this
        // call never returns.
        deferred.await()
    }

    val responseCode = productDetailsResult.billingResult.responseCode
    val debugMessage = productDetailsResult.billingResult.debugMessage
    val productDetails = productDetailsResult.productDetailsList
    when {
        responseCode == 0 && productDetails != null -> {
            // An empty list still replaces earlier details, clearing them, after an error is
            // logged.
            if (productDetails.isEmpty()) {
                Timber.tag("BillingClientManager")
                Timber.e("processProductDetails: Found null ProductDetails. Check to see if the products you requested are correctly published in the Google Play Console.")
                updateProductDetails(emptyList())
            } else {
                updateProductDetails(productDetails)
            }
        }

        else -> {
            BillingClientManager.mapResponseCode(productDetailsResult.billingResult.responseCode)
            // The send can suspend while the channel is full, so the warning log below waits for
            // it.
            effects.sendEffect(PaymentState.UnknownPaymentError(productDetailsResult.billingResult.responseCode))
            Timber.tag("BillingClientManager")
            Timber.w("onProductDetailsResponse - Unexpected error: $responseCode $debugMessage")
        }
    }
}
