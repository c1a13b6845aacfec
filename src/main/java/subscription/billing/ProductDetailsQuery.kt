package subscription.billing

import com.google.android.gms.internal.play_billing.zzb
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l7.c_2
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import l7.l_2
import l7.o_2
import l7.s_2
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

/**
 * Runs one product-details query and publishes the outcome. The query itself, including the wait,
 * runs on Dispatchers.IO; the result is handled back on the caller's context.
 */
internal suspend fun BillingClientManager.querySubscriptionProductDetails(
    paramsBuilder: QueryProductDetailsParams.a_2,
) {
    val productDetailsResult = withContext(Dispatchers.IO) {
        val client = billingClient
        val params = QueryProductDetailsParams(paramsBuilder)
        // The listener completes the deferred with the billing result and the product list.
        val deferred = CompletableDeferred<ProductDetailsResult>()
        val listener = c_2(deferred)
        // Each branch that does not hand the request to R reports a result with an empty list at
        // once, so the await below also finishes on these paths.
        if (!client.M()) {
            val result = com.android.billingclient.api.b_2.h
            client.S(s_2.a(2, 7, result))
            listener.a(result, ArrayList())
        } else if (!client.s) {
            zzb.zzk("BillingClient", "Querying product details is not supported.")
            val result = com.android.billingclient.api.b_2.m
            client.S(s_2.a(20, 7, result))
            listener.a(result, ArrayList())
        } else if (client.R(o_2(client, params, listener, 1), 30000L, l_2(1, client, listener), client.O()) == null) {
            // Picks f unless d is 0 or 3; for those it falls back to h, the same result as the
            // first branch.
            val result = if (client.d != 0 && client.d != 3) {
                com.android.billingclient.api.b_2.f
            } else {
                com.android.billingclient.api.b_2.h
            }
            client.S(s_2.a(25, 7, result))
            listener.a(result, ArrayList())
        }
        deferred.await()
    }

    val responseCode = productDetailsResult.a.responseCode
    val debugMessage = productDetailsResult.a.debugMessage
    val productDetails = productDetailsResult.b
    when {
        // A zero code alone is not enough: a null list goes to the error branch.
        responseCode == 0 && productDetails != null -> {
            // An empty list is still published, so old product details are cleared rather than
            // kept.
            if (productDetails.isEmpty()) {
                Timber.tag("BillingClientManager")
                Timber.e("processProductDetails: Found null ProductDetails. Check to see if the products you requested are correctly published in the Google Play Console.")
                updateProductDetails(emptyList())
            } else {
                updateProductDetails(productDetails)
            }
        }

        else -> {
            // The error effect carries the raw response code.
            BillingClientManager.mapResponseCode(productDetailsResult.a.responseCode)
            emitEffect(effects, PaymentState.UnknownPaymentError(productDetailsResult.a.responseCode))
            Timber.tag("BillingClientManager")
            Timber.w("onProductDetailsResponse - Unexpected error: $responseCode $debugMessage")
        }
    }
}
