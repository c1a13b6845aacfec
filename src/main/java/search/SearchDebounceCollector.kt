/*
 * Builds a query stream from the screen state: the text is deduplicated, debounced, filtered
 * through isValidQuery, then tracked and used to run three searches. collectLatest cancels an
 * unfinished batch when a newer query passes.
 */
package search

import analytics.Analytics2
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.feature.search.SearchViewModel

// Tracks and runs a search for each settled, valid query text.
@OptIn(FlowPreview::class)
internal suspend fun SearchViewModel.collectSearchQueries() {
    // The debounce timeout is read once when this chain is built, while the page size is re-read
    // for every query.
    getState()
        .map { it.searchQuery.text }
        .distinctUntilChanged()
        .debounce(configState.value.searchInvokeTimeoutMillis)
        .filter { isValidQuery(it) }
        .collectLatest { query ->
            Analytics2.getInstance().track {
                this.name = "action.search"

                put("searchQuery", query)
            }
            searchMovies(configState.value.searchResultsPageSize)
            searchShows(configState.value.searchResultsPageSize)
            searchSeries(configState.value.searchResultsPageSize)
        }
}
