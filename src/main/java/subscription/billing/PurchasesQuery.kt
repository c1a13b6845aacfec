package subscription.billing

import kotlinx.coroutines.CompletableDeferred
import com.android.billingclient.api.PurchasesResult

/**
 * Reads the current subscription purchases and always passes the list to handlePurchases, whatever
 * the response code. Unlike the product query, this does not switch to Dispatchers.IO.
 */
internal suspend fun BillingClientManager.querySubscriptionPurchases() {
    val client = billingClient
    // The listener completes the deferred with the billing result and the purchase list.
    val deferred = CompletableDeferred<PurchasesResult>()
    client.queryPurchasesAsync("subs") { billingResult, purchases ->
        deferred.complete(PurchasesResult(billingResult, purchases))
    }
    val purchasesResult = deferred.await()
    handlePurchases(purchasesResult.purchasesList, false)
}
