/*
 * Sends a completed store purchase to the backend, then has the view model re-check active store
 * subscriptions. handleInitialPurchase takes the first purchase, raises the loading flag and runs
 * the coroutine. The coroutine passes the purchase details to the set-active use case and supplies
 * an analytics callback only on success.
 */
package subscription.ui

import analytics.Analytics2
import android.text.TextUtils
import app.usecase.impl.SetActiveSubscriptionUseCase
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

/**
 * Activates on the backend the purchase a completed purchase flow made; loading shows until
 * validateStoreActiveSubscriptions gives the outcome.
 */
internal suspend fun handleInitialPurchase(purchases: List<Purchase>, viewModel: SubscriptionsViewModel) {
    // An empty list returns before loading is set, so the state is left unchanged.
    val purchase = purchases.firstOrNull() ?: return
    viewModel.uiState.update { it.copy(isLoading = true) }
    SetActiveSubscriptionCoroutine(viewModel, purchase).run()
}

/**
 * Set active subscription coroutine
 */
internal class SetActiveSubscriptionCoroutine(private val viewModel: SubscriptionsViewModel, private val purchase: Purchase) {
    suspend fun run(){
        // A purchase with no products sends an empty SKU; a null or empty order id is likewise
        // sent as an empty string.
        val sku = purchase.products.getOrNull(0) ?: ""
        val purchaseTime = purchase.purchaseTime.toString()

        val token =
            purchase.purchaseToken
        val orderId =
            purchase.orderId?.takeIf { !TextUtils.isEmpty(it) } ?: ""
        // The cast requires planRepository to be a SetActiveSubscriptionUseCase.
        val result =
            (viewModel.planRepository as SetActiveSubscriptionUseCase)
                .invoke(sku, purchaseTime, token, orderId, purchase.signature)

        if (result.isSuccess) {
            Analytics2.getInstance().log("svod_server_success")
            viewModel.validateStoreActiveSubscriptions(SubscriptionSuccessTracker)
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            Analytics2.getInstance().log("svod_server_failed")
            viewModel.validateStoreActiveSubscriptions(null)
        }
    }
    /**
     * Subscription success tracker
     */
    private object SubscriptionSuccessTracker : () -> Unit {
        override fun invoke() {
            Analytics2.getInstance().log("success_evergent_api")
            Analytics2.getInstance().log("store_subscription_success")
        }
    }
}
