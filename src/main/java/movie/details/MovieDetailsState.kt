package movie.details

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Screen state of the movie details page. [page] holds the "More like this" container the
 * recommendations put in; the screen reads it as [content].
 */
data class MovieDetailsState(
    val movie: Movie = Movie(id = ""),
    val page: Page = Page.EMPTY,
    val relatedItems: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val hasError: Boolean = false,
    val showWifiWarning: Boolean = false,
    val isDownloadOnMobileData: Boolean = false,
) {
    val content: Page
        get() = page

    companion object {
        val initial = MovieDetailsState(isLoading = true)
    }
}

/**
 * Recommendations for one movie: the assets that came back.
 */
data class RecommendationsResult(
    val relatedItems: List<Asset>,
)
