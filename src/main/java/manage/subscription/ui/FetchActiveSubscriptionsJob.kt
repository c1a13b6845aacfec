package manage.subscription.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import subscription.billing.querySubscriptionPurchases
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel

/**
 * Reads the backend's active subscriptions and the store's subscription purchases. A store
 * purchase is offered for restore only when the backend knows no active subscription.
 */
class FetchActiveSubscriptionsJob(
    private val viewModel: ManageSubscriptionViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableUiState.update { it.copy(isLoading = true) }
        val active = viewModel.activeSubscriptionUseCase()
        active.onFailure { Timber.d("Error: ${it.message}", it) }
        viewModel.billingClient.querySubscriptionPurchases()
        val hasActive = active.getOrNull()?.subscriptions?.isNotEmpty() == true
        val purchase = if (hasActive) null else viewModel.billingClient.purchases.value.firstOrNull()
        viewModel.mutableUiState.update { it.copy(isLoading = false, purchase = purchase) }
    }
}
