package subscription.billing

import android.text.TextUtils
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import kotlinx.coroutines.CompletableDeferred
import l7.b_2
import com.android.billingclient.api.PurchasesResult
import l7.l_2
import l7.o_2
import l7.s_2

/**
 * Reads the current subscription purchases and always passes the list to handlePurchases, whatever
 * the response code. Unlike the product query, this does not switch to Dispatchers.IO.
 */
internal suspend fun BillingClientManager.querySubscriptionPurchases() {
    val client = billingClient
    // The listener completes the deferred with the billing result and the purchase list.
    val deferred = CompletableDeferred<PurchasesResult>()
    val listener = b_2(deferred)
    // Each branch that does not hand the request to R reports a result with an empty list through
    // the listener.
    if (!client.M()) {
        val result = com.android.billingclient.api.b_2.h
        client.S(s_2.a(2, 9, result))
        listener.a(result, zzai.zzk())
    } else if (TextUtils.isEmpty("subs")) {
        zzb.zzk("BillingClient", "Please provide a valid product type.")
        val result = com.android.billingclient.api.b_2.d
        client.S(s_2.a(50, 9, result))
        listener.a(result, zzai.zzk())
    } else if (client.R(o_2(client, "subs", listener, 0), 30000L, l_2(0, client, listener), client.O()) == null) {
        // f unless d is 0 or 3, which fall back to h.
        val result = if (client.d != 0 && client.d != 3) {
            com.android.billingclient.api.b_2.f
        } else {
            com.android.billingclient.api.b_2.h
        }
        client.S(s_2.a(25, 9, result))
        listener.a(result, zzai.zzk())
    }
    val purchasesResult = deferred.await()
    handlePurchases(purchasesResult.b, false)
}
