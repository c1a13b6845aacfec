/*
 * Loads assets for one container and writes each result into that container's state flow in the
 * view model. run picks the source. Continue-watching containers follow the user's watched assets,
 * and transformLatest re-runs the lookup for each new value and cancels the previous one.
 * Containers with a recommendation id use the recommendation loader. All others use a search
 * loader at the given page. FetchResultCollector applies every result it receives.
 */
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
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

class FetchFromContainerJob(private val viewModel: ContainersViewModel, private val container: Container, private val page: Int) {
    private class FetchResultCollector(private val viewModel: ContainersViewModel, private val container: Container) : FlowCollector<Result<AssetsPage<Asset>>>  {
        override suspend fun emit(value: Result<AssetsPage<Asset>>) {
            // A container with no state flow in the map has its results dropped.
            val flow = viewModel.containerStates[container] ?: return

            with(value) {
                if (isSuccess) getOrThrow().let { assetsPage ->
                    flow.update {
                        it.copy(
                            assets = it.assets.take(assetsPage.offset) + assetsPage.items,
                            isLoading = false,
                            isError = false,
                            page = assetsPage.offset,
                            hasMore = assetsPage.hasMore,
                        )
                    }
                } else flow.update {
                    it.copy(
                        isLoading = false,
                        isError = it.assets.isEmpty(),
                    )
                }
            }
        }
    }

    suspend fun run() {
        // Each branch casts containerFetcher to GetAssetsFromContainerImpl, so any other
        // implementation throws ClassCastException.
        val assetsFlow = if (container.template.itemType is Container.ItemType.ContinueWatching) with(viewModel.containerFetcher as GetAssetsFromContainerImpl) {
            EpisodeFilterFlow(
                WatchedAssetsIdFlow(containerRepository.accountRepository.getUserState()).transformLatest { userId ->
                    with(WatchedAssetsLambda(
                        containerRepository
                    )) { invoke(userId) }
                },
                this,
            )
        } else if (container.recommendationId.isNotEmpty()) flow(
            RecommendedAssetsLoader(
                useCase = viewModel.containerFetcher as GetAssetsFromContainerImpl,
                container = container,
            )::load
        ) else flow(
            SearchAssetsLoader(
                useCase = viewModel.containerFetcher as GetAssetsFromContainerImpl,
                container = container,
                page = page,
            )::load
        )

        // Suspends while the source emits; each emission puts its page after the assets before its offset.
        assetsFlow.collect(FetchResultCollector(viewModel, container))
    }
}
