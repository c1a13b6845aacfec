package ui.modular.containers

import app.model.AssetsPage
import accountrepository.WatchedAssetsIdFlow
import accountrepository.WatchedAssetsLambda
import app.usecase.impl.EpisodeFilterFlow
import app.usecase.impl.GetAssetsFromContainerImpl
import app.usecase.impl.RecommendedAssetsLoader
import app.usecase.impl.SearchAssetsLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.cms.Container

/**
 * Loads assets for one container and writes each result into that container's state flow.
 */
class FetchFromContainerJob(private val viewModel: ContainersViewModel, private val container: Container, private val page: Int) {
    private class FetchResultCollector(private val viewModel: ContainersViewModel, private val container: Container) : FlowCollector<Result<AssetsPage>>  {
        override suspend fun emit(value: Result<AssetsPage>) {
            // A container with no state flow is ignored.
            val flow = viewModel.containerStates[container] ?: return

            with(value) {
                if (isSuccess) getOrThrow().let { assetsPage ->
                    flow.update {
                        it.copy(
                            assets = assetsPage.assets,
                            isLoading = false,
                            isError = false,
                            page = assetsPage.page,
                            hasMore = assetsPage.hasMore,
                        )
                    }
                } else flow.update {
                    // A failure keeps assets already shown and flags an error only when there is
                    // nothing to show.
                    it.copy(
                        isLoading = false,
                        isError = it.assets.isEmpty(),
                    )
                }
            }
        }
    }

    suspend fun run() {
        // The casts hold because the constructor only accepts GetAssetsFromContainerImpl.
        // Continue-watching follows account state, and transformLatest drops unfinished work when
        // that state changes. A non-empty recommendationId selects recommendations; otherwise
        // search loads the given page.
        val assetsFlow = if (container.template.itemType is Container.ItemType.ContinueWatching) with(viewModel.containerFetcher as GetAssetsFromContainerImpl) {
            EpisodeFilterFlow(
                WatchedAssetsIdFlow(containerRepository.accountRepository.observeState()).transformLatest(
                    WatchedAssetsLambda(
                        null,
                        containerRepository
                    )
                ),
                this,
            )
        } else if (container.recommendationId.isNotEmpty()) flow(
            RecommendedAssetsLoader(
                getAssetsFromContainer = viewModel.containerFetcher as GetAssetsFromContainerImpl,
                container = container,
            )
        ) else flow(
            SearchAssetsLoader(
                getAssetsFromContainer = viewModel.containerFetcher as GetAssetsFromContainerImpl,
                container = container,
                page = page,
            )
        )

        // Suspends while the source emits, and each emission overwrites the container's state.
        assetsFlow.collect(FetchResultCollector(viewModel, container))
    }
}
