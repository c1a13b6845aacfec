/*
 * Turns each episode-list result from upstream into a media rebuild in the view model's UI state,
 * then emits one Unit downstream per result, whether it succeeded or failed; failures are only
 * logged.
 */
package player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import timber.log.Timber

class EpisodesOfShowFlow constructor(
    private val upstream: Flow<Result<List<Episode>>>,
    private val viewModel: BrightcoveViewModel
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(Collector(collector, viewModel))
    }

    class Collector constructor(
        private val downstream: FlowCollector<Unit>,
        private val viewModel: BrightcoveViewModel
    ) : FlowCollector<Result<List<Episode>>> {

        override suspend fun emit(value: Result<List<Episode>>) {
            // Requires state.media to be non-null with an Episode asset; otherwise the !! or the
            // cast throws inside update.
            value.onSuccess { episodes ->
                viewModel.uiState.update { state ->
                    state.copy(
                        media = createMedia(episodes, state.media!!.asset as Episode)
                    )
                }
            }.onFailure {
                Timber.d("Error: ${it.message}", it)
            }
            downstream.emit(Unit)
        }
    }
}
