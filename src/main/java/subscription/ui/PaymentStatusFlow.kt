/*
 * Turns a stream of payment states into view model updates and exposes a Flow of Unit that emits
 * once per handled state. Collecting it collects the source flow with a fresh collector. That
 * collector logs each state, changes uiState and then forwards Unit downstream.
 */
package subscription.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

/**
 * Subscription payment status flow
 */
internal class PaymentStatusFlow(
    private val pState: Flow<PaymentState>,
    private val viewModel: SubscriptionsViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        pState.collect(PaymentStatusCollector(collector, viewModel))
    }

    /**
     * Subscription payment status collector
     */
    private class PaymentStatusCollector(
        private val collector: FlowCollector<Unit>,
        private val viewModel: SubscriptionsViewModel
    ) : FlowCollector<PaymentState> {
        override suspend fun emit(status: PaymentState) {
            val model = viewModel
            Timber.tag("SubscriptionPaymentStatus").d(status.toString())
            if (status is PaymentState.InitialPurchaseSuccess) {
                // This is launched in the view model scope rather than awaited, so the Unit below
                // is emitted before backend activation finishes, and activation can outlive this
                // collection.
                model.viewModelScope.launch { handleInitialPurchase(status.purchase, model) }
            } else if (status == PaymentState.NetworkFailure) {
                model.uiState.update {
                    it.copy(
                        isLoading = false,
                        subscriptionStatus = null,
                        showSubscriptionPaymentStatus = false
                    )
                }
            } else {
                // Any other state is kept as subscriptionStatus and shown, whereas a network
                // failure above clears it.
                model.uiState.update {
                    it.copy(
                        isLoading = false,
                        subscriptionStatus = status,
                        showSubscriptionPaymentStatus = true
                    )
                }
            }
            collector.emit(Unit)
        }
    }
}
