/*
 * Fetches the detailed record for a search-result asset and writes it into uiState as fullAsset,
 * clearing isError on success and setting it on failure. Movies and shows each go through their
 * own use-case flow, and any other Asset type leaves the state untouched.
 */
package search

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.feature.search.SearchViewModel

internal suspend fun SearchViewModel.fetchFullAsset(asset: Asset) {
    // Each emitted result is applied in turn, so the last emission decides the final state. The
    // movie details take isLive from the search-result asset.
    if(asset is Movie) {
        // Unlike the Show branch, this keeps any earlier fullAsset on failure.
        getMovieDetailsUseCase(asset.id).collect { result ->
            result.onSuccess { movieDetails ->
                uiState.update { it.copy(fullAsset = movieDetails.copy(isLive = asset.isLive), isError = false) }
            }.onFailure {
                uiState.update { it.copy(isError = true) }
            }
        }
    } else if(asset is Show) {
        showDetailsUseCase(asset.id).collect { result ->
            result.onSuccess { showDetails ->
                uiState.update { it.copy(fullAsset = showDetails, isError = false) }
            }.onFailure {
                // A failed show lookup also clears fullAsset, so the error never sits beside an
                // earlier asset.
                uiState.update { it.copy(fullAsset = null, isError = true) }
            }
        }
    }
}
