/*
 * Watches the starting program index through a snapshot flow and scrolls the list to each value,
 * skipping nulls and negatives. It suspends until its coroutine is cancelled.
 */
package tv.accedo.elevate.feature.cyneren

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import cyneren.ProgramListViewState

suspend fun ChannelTabsCollector(
    viewModelState: State<ProgramListViewState>,
    listState: LazyListState
) {
    snapshotFlow(ChannelIndexProvider(viewModelState))
        .filterNotNull()
        .filter { it >= 0 }
        .collect(ChannelIndexEmitter(listState))
}
