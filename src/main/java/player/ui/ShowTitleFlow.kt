/*
 * Watches the current media asset and copies an Episode's show title into the UI state; null and
 * non-episode assets change nothing, though every value still emits one Unit downstream.
 */
package player.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class ShowTitleFlow constructor(
    private val upstream: Flow<MediaAsset?>,
    private val viewModel: BrightcoveViewModel
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(Collector(collector, viewModel))
    }

    class Collector constructor(
        private val downstream: FlowCollector<Unit>,
        private val viewModel: BrightcoveViewModel
    ) : FlowCollector<MediaAsset?> {

        override suspend fun emit(value: MediaAsset?) {
            if (value is Episode) {
                val showTitle = value.showTitle
                viewModel.uiState.update { it.copy(showTitle = showTitle) }
                // The empty title has already been written, so the state holds it until the
                // fetched show title replaces it.
                if (showTitle.isEmpty()) {
                    // launchIn starts the details fetch on the view model's scope without waiting,
                    // so this emit returns before the title arrives.
                    FullAssetFlow(viewModel.showDetails(value.showId), viewModel)
                        .launchIn(viewModel.viewModelScope)
                }
            }
            downstream.emit(Unit)
        }
    }

}
