package tv.accedo.elevate.feature.subscription.screens.subscription_plan

import androidx.lifecycle.viewModelScope
import app.datastore.write.AppConfigProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mvi.MviViewModel
import app.subscription2.ActiveSubscriptionsFetcher
import app.subscription2.SubscriptionPlanViewState
import app.usecase.GetActiveSubscription
import app.usecase.impl.GetActiveSubscriptionImpl

class SubscriptionPlanViewModel(
  subscriptionRepository: GetActiveSubscriptionImpl,
  applicationConfigurationDataSource: AppConfigProvider,
) : MviViewModel<SubscriptionPlanViewState, Unit, Unit>() {

  /**
   * Exposed as the GetActiveSubscription interface, though the constructor takes the
   * implementation.
   */
  val subscriptionRepository: GetActiveSubscription = subscriptionRepository

  val uiState = MutableStateFlow(SubscriptionPlanViewState())
  override fun getState(): StateFlow<SubscriptionPlanViewState> {
    return uiState
  }

  init {
    // Loading is set before the fetch is launched, so the first observed state already shows
    // loading.
    uiState.update {
      it.copy(isLoading = true)
    }
    // The fetcher gets this view model as the block run in viewModelScope.
    viewModelScope.launch(block = ActiveSubscriptionsFetcher(this@SubscriptionPlanViewModel))
    // The image base URL comes from config in init, separately from the fetch.
    uiState.update { it.copy(baseImageUrl = applicationConfigurationDataSource.getConfig().imageResizerServiceUrl) }
  }
}
