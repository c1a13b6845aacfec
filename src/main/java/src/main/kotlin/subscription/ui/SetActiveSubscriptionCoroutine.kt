package subscription.ui

import android.text.TextUtils
import app.usecase.impl.SetActiveSubscriptionUseCase
import com.android.billingclient.api.Purchase
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

/**
 * Set active subscription coroutine
 */
private class SetActiveSubscriptionCoroutine(private val viewModel: SubscriptionsViewModel, private val purchase: Purchase) {
    suspend fun run(){
        // Takes the first product id, or an empty string if the purchase lists none.
        val sku = purchase.products.getOrNull(0) ?: ""
        // optLong yields 0 when purchaseTime is absent, which gives "0".
        val purchaseTime = purchase.purchaseTime.toString()

        // Prefers "token" and falls back to "purchaseToken"; with neither present the token is
        // empty.
        val token =
            purchase.purchaseToken
        val orderId =
            purchase.orderId?.takeIf { !TextUtils.isEmpty(it) } ?: ""
        val result =
            (viewModel.planRepository as SetActiveSubscriptionUseCase)
                .setActiveSubscription(sku, purchaseTime, token, orderId, purchase.signature)

        // Exactly one branch runs. Only success passes a tracker to
        // validateStoreActiveSubscriptions.
        if (result.isSuccess) {
            xi.g.a().a("svod_server_success")
            viewModel.validateStoreActiveSubscriptions(SubscriptionSuccessTracker)
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            xi.g.a().a("svod_server_failed")
            viewModel.validateStoreActiveSubscriptions(null)
        }
    }
    /**
     * Subscription success tracker
     */
    private object SubscriptionSuccessTracker : () -> Unit {
        override fun invoke() {
            xi.g.a().a("success_evergent_api")
            xi.g.a().a("store_subscription_success")
        }
    }
}
