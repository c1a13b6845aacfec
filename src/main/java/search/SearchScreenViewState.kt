/*
 * Immutable search-screen state that the view model replaces through copy inside update calls.
 */
package search

import androidx.compose.ui.text.input.TextFieldValue
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.app1001.android.R
import ui.modular.containers.SearchResultsViewState

/**
 * Each result section starts with only its title; fetchFullAsset sets fullAsset and isError, and
 * searchQuery's text drives the debounced search collector.
 */
data class SearchScreenViewState(
    val movieResultsViewState: SearchResultsViewState = SearchResultsViewState(
        titleRes = R.string.movies
    ),
    val showResultsViewState: SearchResultsViewState = SearchResultsViewState(
        titleRes = R.string.tvShows
    ),
    val seriesResultsViewState: SearchResultsViewState = SearchResultsViewState(
        titleRes = R.string.series
    ),
    val searchQuery: TextFieldValue = TextFieldValue(),
    val userSubscriptionType: PackageType = PackageType.Free,
    val isQueryBelowThreshold: Boolean = true,
    val page: Page = Page.EMPTY,
    val fullAsset: Asset? = null,
    val isError: Boolean = false
)
