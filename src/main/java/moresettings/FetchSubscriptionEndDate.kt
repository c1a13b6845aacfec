/*
 * Loads the active subscription and stores the first subscription's end date in packageState,
 * toggling the loading indicator around the call.
 */
package moresettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

internal suspend fun fetchSubscriptionEndDate(viewModel: MoreSettingsViewModel) {
    viewModel.viewModelScope.launch {
        viewModel.showLoading()
    }
    val result = viewModel.getActiveSubscription()
    if (result.isSuccess){
        // No subscriptions or a missing end date both store an empty string.
        val shortDate = result.getOrThrow().subscriptions.firstOrNull()?.endDate ?:""
        viewModel.viewModelScope.launch {
            viewModel.hideLoading()
        }
        viewModel.packageState.update {
            it.copy(
                subscriptionEnDate = shortDate
            )
        }
    }
    // On failure packageState is left unchanged; only loading is hidden.
    if (result.isFailure){
        viewModel.viewModelScope.launch {
            viewModel.hideLoading()
        }
    }
}
