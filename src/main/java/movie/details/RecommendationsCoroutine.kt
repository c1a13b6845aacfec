package movie.details

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.cms.Container

/**
 * On failure nothing changes, so earlier recommendations stay shown.
 */
fun MovieDetailsViewModel.recommendationsCoroutine(result: Result<RecommendationsResult>) {
    if (result.isSuccess) {
        val recommendations = result.getOrThrow()
        uiState.update {
            // Replaces the page containers with a single carousel named after the page title and
            // keyed by this result's container id and asset.
            it.copy(
                page = page.copy(
                    containers = listOf(
                        Container(
                            name = page.title,
                            template = Container.Template.Carousel(Container.ItemType.MovieRecommendations),
                            containerId = recommendations.containerId,
                            assetId = assetId
                        )
                    )
                ),
                relatedItems = recommendations.relatedItems
            )
        }
    }
}
