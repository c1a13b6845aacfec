/*
 * Re-emits states from the upstream StateFlow, passing on only those with a non-empty
 * selectedChannelId, so collectors never see a state without a channel.
 */
package cyneren

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FilteredFlow(val upstream: StateFlow<ProgramListViewState>) : Flow<ProgramListViewState> {
    override
    suspend fun collect(collector: FlowCollector<ProgramListViewState>) {
        upstream.collect { it ->
            if (it.selectedChannelId.length > 0) {
                collector.emit(it)
            }
        }
    }
}
