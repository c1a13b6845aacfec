/*
 * Collects show-detail results and, for each success, writes the show's title into the view
 * model's UI state; failures are logged at debug level and leave the state as it was. One Unit is
 * emitted downstream per upstream result, so collecting the flow drives the work and ShowTitleFlow
 * can launch it without reading values.
 */
package player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import timber.log.Timber

class FullAssetFlow constructor(
    private val upstream: Flow<Result<Show>>,
    private val viewModel: BrightcoveViewModel
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(Collector(collector, viewModel))
    }

    class Collector constructor(
        private val downstream: FlowCollector<Unit>,
        private val viewModel: BrightcoveViewModel
    ) : FlowCollector<Result<Show>> {

        override suspend fun emit(value: Result<Show>) {
            value.onSuccess { show ->
                viewModel.uiState.update { it.copy(showTitle = show.title) }
            }.onFailure {
                Timber.d("Error: ${it.message}", it)
            }
            downstream.emit(Unit)
        }
    }
}
