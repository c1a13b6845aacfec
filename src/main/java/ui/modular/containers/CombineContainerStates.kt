/*
 * Merges every per-container state flow into one screen-level state. run combines the view model's
 * container flows, turns each combined array into a list through MapCollector, and passes it to
 * ContainerStatesCollector. That collector replaces the view model's state on every emission,
 * keeping only the current subscription type.
 */
package ui.modular.containers

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import tv.accedo.elevate.domain.model.cms.Container

class CombineContainerStates(private val viewModel: ContainersViewModel) {
    private class ContainerStatesCollector(private val viewModel: ContainersViewModel) : FlowCollector<List<SearchResultsViewState>> {
        override suspend fun emit(value: List<SearchResultsViewState>) {
            val error = value.all { it.isError }
            // An empty list counts as no content, as does every container having finished without
            // assets or errors.
            val noContent = value.isEmpty() || value.all { it.assets.isEmpty() && !it.isLoading && !it.isError }
            val shouldAddTopPadding =
                with(viewModel) {
                    // Top padding applies only when the first container is a Hero whose state has
                    // settled with an error or no assets.
                    !error && !noContent && containers.firstOrNull()?.template is Container.Template.Hero && with(value.firstOrNull()) {
                        this != null && !isLoading && (isError || assets.isEmpty())
                    }
                }
            val userSubscriptionType = viewModel.getState().value.userSubscriptionType
            viewModel.getState().value =
                ContainersViewState(
                    isError = error,
                    hasNoContent = noContent,
                    shouldAddTopPadding = shouldAddTopPadding,
                    userSubscriptionType = userSubscriptionType,
                )
        }
    }

    suspend fun run() {
        val array = viewModel.containerStates.values.toList().toTypedArray()
        combine(*array) { it.toList() }.collect(MapCollector(ContainerStatesCollector(viewModel)))
    }
}
