/*
 * Wraps the subscription-type flow so that collecting it also writes each type into
 * MyContentViewModel's state.
 */
package app.mycontent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * Puts the user's stored subscription type into the view model's state.
 */
class UserPreferencesCollector(
    private val subscriptionType: Flow<PackageType>,
    private val viewModel: MyContentViewModel,
) : Flow<PackageType> {
    /**
     * Nothing is written until this flow is collected, and each collection starts its own
     * collection of the source.
     */
    override suspend fun collect(collector: FlowCollector<PackageType>) {
        subscriptionType.collect { type ->
            viewModel.stateFlow.update { it.copy(userSubscriptionType = type) }
            // The state is updated before the value goes downstream, so a downstream collector
            // already sees it in the state.
            collector.emit(type)
        }
    }
}
