package tv.accedo.elevate.feature.subscription.screens.subscription

import kotlinx.coroutines.flow.update
import timber.log.Timber

suspend fun SubscriptionsViewModel.validateVoucherActiveSubscriptions() {
  val response = activeSubscriptionUseCase.getActiveSubscription()
  // The success value is ignored. Any success starts voucher validation and clears the button's
  // loading flag. A failure is logged and clears the loading flag.
  response.onSuccess { _ ->
    emitEvent(SubscriptionEvent.VoucherValidationStarted)
    uiState.update {
      it.copy(
        isPositiveButtonLoading = false,
      )
    }
  }
  response.onFailure {
    Timber.d("Error: " + it.message, it)
    uiState.update { state ->
      state.copy(
        isPositiveButtonLoading = false,
      )
    }
  }
}
