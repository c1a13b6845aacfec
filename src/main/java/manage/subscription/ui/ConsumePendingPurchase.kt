/*
 * Restores a purchase. It logs an analytics event, then, if the UI state holds a purchase, sets
 * loading and runs the restore on the view model's scope.
 */
package manage.subscription.ui

import analytics.Analytics2 as AnalyticsTracker
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel

class ConsumePendingPurchase(
    private val viewModel: ManageSubscriptionViewModel,
) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.get().track(RestoreSubscriptionTracker)

        val uiState = viewModel.mutableUiState
        // With no stored purchase, only the analytics event is sent and the loading flag stays
        // unchanged.
        val purchase = uiState.value.purchase ?: return
        uiState.update { it.copy(isLoading = true) }
        viewModel.viewModelScope.launch {
            viewModel.restorePurchase(purchase)
        }
    }
}
