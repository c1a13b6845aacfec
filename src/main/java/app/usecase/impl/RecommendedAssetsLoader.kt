/*
 * Loads a container's recommendations once and emits the repository's result, success or failure,
 * as one value.
 */
package app.usecase.impl

import app.model.AssetsPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

class RecommendedAssetsLoader(
    private val useCase: GetAssetsFromContainerImpl,
    private val container: Container,
) {
    suspend fun load(collector: FlowCollector<Result<AssetsPage<Asset>>>) {
        // Only the first locale emission is read; a null locale becomes an empty string.
        val locale = useCase.localeFlow.first().orEmpty()
        val recommendations = useCase.contentRepository.fetchRecommendations(
            query = container.recommendationId,
            page = locale,
        )
        collector.emit(recommendations)
    }
}
