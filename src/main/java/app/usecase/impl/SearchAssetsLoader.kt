/*
 * Fetches one page of a container's query results and emits the repository's result once to the
 * given collector.
 */
package app.usecase.impl

import app.model.AssetsPage
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

class SearchAssetsLoader(
    private val useCase: GetAssetsFromContainerImpl,
    private val container: Container,
    private val page: Int,
) {
    suspend fun load(collector: FlowCollector<Result<AssetsPage<Asset>>>) {
        val query = container.query
        // Page size is the carousel display limit, the same threshold EpisodeFilterFlow uses for
        // hasMore.
        val pageSize = useCase.contentRepository.getCarouselDisplayLimit()
        val searchResults = useCase.contentRepository.fetchContentFromQuery(
            query = query,
            page = page,
            limit = pageSize,
        )
        collector.emit(searchResults)
    }
}
