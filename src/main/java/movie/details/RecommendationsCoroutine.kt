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
            // Replaces the page containers with a single carousel named after the page title,
            // holding this result's assets and keyed by the asset.
            it.copy(
                page = page.copy(
                    containers = listOf(
                        Container(
                            title = page.title,
                            template = Container.Template.Carousel(Container.ItemType.MovieRecommendations),
                            items = recommendations.relatedItems,
                            recommendationId = assetId
                        )
                    )
                ),
                relatedItems = recommendations.relatedItems
            )
        }
    }
}
