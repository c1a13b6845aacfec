/*
 * Holds the manage-subscription screen state and one-shot UI events, and activates restored store
 * purchases. Creating the view model starts FetchActiveSubscriptionsJob on viewModelScope.
 * restorePurchase sends the purchase fields to the activation use case, clears loading, emits an
 * event on success and then fetches active subscriptions again. State is published through
 * mutableUiState, and events through a buffered channel. onCleared releases the billing client
 * this instance created.
 */
package tv.accedo.elevate.feature.subscription.screens.manage_subscription

import android.content.Context

import androidx.lifecycle.viewModelScope

import subscription.billing.BillingClientManager

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import manage.subscription.ui.FetchActiveSubscriptionsJob
import manage.subscription.ui.ManageStoreEvent as ManageSubscriptionEvent
import manage.subscription.ui.ManageSubscriptionState

import mvi.MviViewModel

import app.usecase.GetActiveSubscription
import app.usecase.SubscriptionActivator as SubscriptionUseCase

import app.usecase.impl.GetActiveSubscriptionImpl
import app.usecase.impl.SetActiveSubscriptionUseCase as SubscriptionUseCaseImpl

class ManageSubscriptionViewModel(
    activeSubscriptionUseCase: GetActiveSubscriptionImpl,
    subscriptionUseCase: SubscriptionUseCaseImpl,
    context: Context
) : MviViewModel<ManageSubscriptionState, Any, ManageSubscriptionEvent>() {

    val activeSubscriptionUseCase: GetActiveSubscription = activeSubscriptionUseCase

    val subscriptionUseCase: SubscriptionUseCase = subscriptionUseCase

    /**
     * Starts from a default ManageSubscriptionState and is updated in place by restorePurchase and
     * the fetch job.
     */
    val mutableUiState: MutableStateFlow<ManageSubscriptionState> = MutableStateFlow(
        ManageSubscriptionState()
    )

    /**
     * Construction holds BillingClientManager.lock, as SubscriptionsViewModel does, so instances
     * are never built at the same time under that lock.
     */
    val billingClient: BillingClientManager = synchronized(BillingClientManager.lock) {
        BillingClientManager(context)
    }

    /**
     * getState and uiState expose the same flow.
     */
    override fun getState(): StateFlow<ManageSubscriptionState> = mutableUiState

    val uiState: StateFlow<ManageSubscriptionState> get() = mutableUiState

    /**
     * With a buffered channel, send suspends only once the buffer is full. Through receiveAsFlow,
     * each event goes to a single collector.
     */
    private val events = Channel<ManageSubscriptionEvent>(Channel.BUFFERED)

    val uiEvents: Flow<ManageSubscriptionEvent> = events.receiveAsFlow()

    init {
        // The fetch is started on viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch(block = FetchActiveSubscriptionsJob(this))
    }

    override fun onCleared() {
        // The client was created by this instance, so it is released here.
        billingClient.release()
    }

    /**
     * Activates the store purchase on the backend, as a new purchase is; on success the plan is
     * shown, either way the subscriptions are read again.
     */
    suspend fun restorePurchase(purchase: Purchase) {
        // A purchase with no product ids sends an empty string, and a null orderId is also sent as
        // empty. purchaseTime is sent as its millisecond count written as text.
        val result = subscriptionUseCase(
            purchase.products.getOrNull(0) ?: "",
            purchase.purchaseTime.toString(),
            purchase.purchaseToken,
            purchase.orderId ?: "",
            purchase.signature,
        )
        // Loading is cleared whether or not activation succeeded.
        mutableUiState.update { it.copy(isLoading = false) }
        if (result.isSuccess) {
            events.send(ManageSubscriptionEvent.SubscriptionPlanRequested)
        }
        // The fetch runs on viewModelScope after either outcome.
        FetchActiveSubscriptionsJob(this)(viewModelScope)
    }
}
