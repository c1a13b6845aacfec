package tv.accedo.elevate.feature.subscription.screens.manage_subscription

import android.content.Context

import androidx.lifecycle.viewModelScope

import subscription.billing.BillingClientManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import manage.subscription.ui.FetchActiveSubscriptionsJob
import managesubscription.ManageSubscriptionEvent
import manage.subscription.ui.ManageSubscriptionState

import mvi.MviViewModel

import app.usecase.GetActiveSubscription
import usecase.SubscriptionUseCase

import app.usecase.impl.GetActiveSubscriptionImpl
import usecaseimpl.SubscriptionUseCaseImpl

/**
 * Screen state starts as an empty ManageSubscriptionState. The BillingClientManager created here
 * is owned by this view model and released in onCleared.
 */
class ManageSubscriptionViewModel(
    activeSubscriptionUseCase: GetActiveSubscriptionImpl,
    subscriptionUseCase: SubscriptionUseCaseImpl,
    context: Context
) : MviViewModel<ManageSubscriptionState, Any, ManageSubscriptionEvent>() {

    val activeSubscriptionUseCase: GetActiveSubscription = activeSubscriptionUseCase

    val subscriptionUseCase: SubscriptionUseCase = subscriptionUseCase

    val _uiState: MutableStateFlow<ManageSubscriptionState> = MutableStateFlow(
        ManageSubscriptionState()
    )

    /**
     * Built while holding BillingClientManager.lock, the same lock SubscriptionsViewModel uses, so
     * two screens never construct a client at the same time.
     */
    val billingClient: BillingClientManager = synchronized(BillingClientManager.lock) {
        BillingClientManager(context)
    }

    override fun getState(): StateFlow<ManageSubscriptionState> = _uiState

    init {
        // Active subscriptions are fetched as soon as the view model is created.
        viewModelScope.launch(block = FetchActiveSubscriptionsJob(this, null))
    }

    override fun onCleared() {
        billingClient.release()
    }
}
