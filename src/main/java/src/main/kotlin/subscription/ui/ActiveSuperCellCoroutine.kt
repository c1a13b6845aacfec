package subscription.ui

import app.usecase.impl.SuperCellSubscriptionUseCase
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

/**
 * Active super cell coroutine
 */
private class ActiveSuperCellCoroutine(private val viewModel: SubscriptionsViewModel) {
    /**
     * Requires purchaseUseCase to be a SuperCellSubscriptionUseCase, or the cast throws.
     */
    suspend fun run(){
        val response = (viewModel.purchaseUseCase as SuperCellSubscriptionUseCase)
            .isSuperCellSubscribed(viewModel.userName)
        if (response.isSuccess) {
            val success = response.getOrNull()
            viewModel.validateStoreActiveSubscriptions(SuperCellRedemptionTracker)
        }

        // A Result is either success or failure, so exactly one branch runs. Failure validates
        // with no success callback.
        val error = response.exceptionOrNull()
        if (error != null) {
            xi.g.a().a("supercell_error_redemption")
            viewModel.validateStoreActiveSubscriptions(null)
        }
    }

    /**
     * SuperCell redemption tracker
     */
    private object SuperCellRedemptionTracker : () -> Unit {
        override fun invoke() {
            xi.g.a().a("supercell_successful_redemption")
        }
    }
}
