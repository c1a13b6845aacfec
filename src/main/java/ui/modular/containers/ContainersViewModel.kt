/*
 * Owns one state flow per container plus a screen-level state. On creation it marks every
 * container as loading and starts one page-0 fetch job per container. It also starts the combiner
 * that derives the screen state from those flows. A separate collector copies the subscription
 * type from user preferences into the screen state. All of this work runs in viewModelScope and
 * ends with the view model.
 */
package ui.modular.containers

import androidx.lifecycle.viewModelScope
import mvi.MviViewModel
import app.usecase.GetAssetsFromContainer
import app.usecase.impl.GetAssetsFromContainerImpl
import app.datastore.write.UserPreferencesDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.cms.Container

class ContainersViewModel(
    internal val containers: List<Container>,
    containerFetcher: GetAssetsFromContainerImpl,
    userPreferences: UserPreferencesDataSource,
) :
    MviViewModel<ContainersViewState, ContainerEvent, Unit>() {
    internal val containerFetcher: GetAssetsFromContainer = containerFetcher
    /**
     * Keyed by Container, so containers that are equal share a single entry and a single fetch.
     */
    internal val containerStates = containers.associateWith { container -> MutableStateFlow(SearchResultsViewState(container, container.template)) }.toMutableMap()
    /**
     * Built once from the current entries; these are read-only views of the same flows.
     */
    val containerFlows = containerStates.mapValues { it.value.asStateFlow() }
    private val state = MutableStateFlow(ContainersViewState.DEFAULT)
    override fun getState() = state

    init {
        // The reset runs before any job is launched, so the combiner's first list already shows
        // every container as loading.
        containerStates.forEach { (_, flow) ->
            flow.update {
                it.copy(assets = emptyList(), isLoading = true, isError = false)
            }
        }
        containerStates.forEach { (container, _) ->
            viewModelScope.launch {
                FetchFromContainerJob(viewModel = this@ContainersViewModel, container = container, page = 0).run()
            }
        }

        viewModelScope.launch {
            CombineContainerStates(this@ContainersViewModel).run()
        }

        // Keeps the subscription type of the view state in sync with the user's preferences.
        userPreferences.subscriptionTypeFlow
            .onEach { type -> state.update { it.copy(userSubscriptionType = type) } }
            .launchIn(viewModelScope)
    }

    /**
     * Builds a view model for a given list of containers.
     */
    fun interface Factory {
        fun create(containers: List<Container>): ContainersViewModel
    }

}
