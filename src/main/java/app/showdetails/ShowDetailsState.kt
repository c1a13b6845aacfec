package app.showdetails

import tv.accedo.elevate.domain.model.ContentDetailsTabType
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Screen state of a show's details page: the show, the selected season with its episodes, the
 * episode to play (the latest watched one when there is one), the tabs and the "More like this"
 * page.
 */
data class ShowDetailsState(
    val show: Show = Show(id = ""),
    val season: Season = Season(id = ""),
    val episode: Episode? = null,
    val isLoading: Boolean = false,
    val seasonEpisodesRequired: Boolean = false,
    val tabs: List<ContentDetailsTabType> = emptyList(),
    val externalUrl: String? = null,
    val page: Page = Page.EMPTY,
) {
    companion object {
        val EMPTY = ShowDetailsState()
    }
}

/**
 * What the show details screen asks of its view model.
 */
sealed interface ShowDetailsIntent
