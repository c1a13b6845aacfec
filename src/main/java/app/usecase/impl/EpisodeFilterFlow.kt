/*
 * Adapts a flow of asset lists into page results, looking up show titles for episodes and dropping
 * repeat episodes of the same show. Each upstream list becomes one successful page.
 */
package app.usecase.impl

import app.model.AssetsPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode

class EpisodeFilterFlow(
    private val source: Flow<List<Asset>>,
    private val assetsUseCase: GetAssetsFromContainerImpl,
) : Flow<Result<AssetsPage<Asset>>> {
    /**
     * Each collection re-collects the source with a fresh collector.
     */
    override suspend fun collect(collector: FlowCollector<Result<AssetsPage<Asset>>>) {
        source.collect(EpisodeFilterCollector(collector, assetsUseCase))
    }

    private class EpisodeFilterCollector(
        private val downstream: FlowCollector<Result<AssetsPage<Asset>>>,
        private val useCase: GetAssetsFromContainerImpl,
    ) : FlowCollector<List<Asset>> {
        override suspend fun emit(value: List<Asset>) {
            val episodes = useCase.enrichShowTitles(value)
            // Non-episode assets pass through; of the episodes only one per show is kept.
            val filtered = value.filter { it !is Episode || it in episodes }
            // With a limit of 10, ten or more surviving assets mark the page as having more; the
            // offset is always 0.
            val hasMore = filtered.size >= useCase.contentRepository.getCarouselDisplayLimit()
            downstream.emit(Result.success(AssetsPage(0, filtered, hasMore)))
        }
    }
}
