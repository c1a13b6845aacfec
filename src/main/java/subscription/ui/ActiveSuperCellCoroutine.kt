/*
 * Runs the SuperCell subscription use case for the current user name, then asks the view model to
 * re-check active store subscriptions; the callback that logs a successful redemption is passed
 * only when the use case succeeded.
 */
package subscription.ui

import analytics.Analytics2
import app.usecase.impl.SuperCellSubscriptionUseCase
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

/**
 * Active super cell coroutine
 */
internal class ActiveSuperCellCoroutine(private val viewModel: SubscriptionsViewModel) {
    suspend fun run(){
        // The cast requires purchaseUseCase to be a SuperCellSubscriptionUseCase at this point.
        val response = (viewModel.purchaseUseCase as SuperCellSubscriptionUseCase)
            .invoke(viewModel.userName)
        if (response.isSuccess) {
            val success = response.getOrNull()
            viewModel.validateStoreActiveSubscriptions(SuperCellRedemptionTracker)
        }

        val error = response.exceptionOrNull()
        if (error != null) {
            Analytics2.getInstance().log("supercell_error_redemption")
            viewModel.validateStoreActiveSubscriptions(null)
        }
    }

    /**
     * SuperCell redemption tracker
     */
    private object SuperCellRedemptionTracker : () -> Unit {
        override fun invoke() {
            Analytics2.getInstance().log("supercell_successful_redemption")
        }
    }
}
