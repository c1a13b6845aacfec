/*
 * Turns episode lookup results into Unit signals, applying each result to the show-details view
 * model first.
 */
package app.showdetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Episode

class RefreshContentFlow(var upstream: Flow<Result<Episode>>, var _uiState: ShowDetailsViewModel) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(RefreshContentFlowCollector(collector, _uiState))
    }

    class RefreshContentFlowCollector(var downstream: FlowCollector<Unit>, var _uiState: ShowDetailsViewModel) : FlowCollector<Result<Episode>> {

        /**
         * On success the episode becomes the next item, its show id replaces the current one,
         * autoplay is enabled and the page is refreshed; on failure refreshing stops and the error
         * flag is set. A Unit is emitted downstream in both cases.
         */
        override suspend fun emit(value: Result<Episode>) {
            value.onSuccess { episode ->
                _uiState._uiState.update {
                    it.copy(nextNower = episode)
                }
                _uiState.showId = episode.showId
                _uiState.autoPlay = true
                _uiState.refreshShowDetailsPage()
            }.onFailure {
                _uiState._uiState.update {
                    it.copy(_isRefreshing = false, _isError = true)
                }
            }
            downstream.emit(Unit)
        }
    }
}
