/*
 * Loads active subscriptions through the view model's repository and writes the result into the
 * view model's UI state. On success it stores the first subscription and clears the loading flag.
 * On failure it clears both the subscription and the loading flag, then logs the error.
 */
package app.subscription2

import app.usecase.impl.GetActiveSubscriptionImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.screens.subscription_plan.SubscriptionPlanViewModel

class ActiveSubscriptionsFetcher(private val viewModel: SubscriptionPlanViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        (viewModel.subscriptionRepository as GetActiveSubscriptionImpl)()

            .onSuccess {
                // Only the first subscription is kept, so an empty list leaves the subscription
                // null.
                viewModel.uiState.update { state ->
                    state.copy(subscription = it.subscriptions.firstOrNull())
                }
                viewModel.uiState.update { it.copy(isLoading = false) }
            }
            .onFailure {
                viewModel.uiState.update {
                    it.copy(
                        subscription = null,
                        isLoading = false
                    )
                }
                Timber.d("Error: ${it.message}", it)
            }
    }
}
