/*
 * Scrolls the program list instantly to each index it collects, with no animation.
 */
package tv.accedo.elevate.feature.cyneren

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class ChannelIndexEmitter(private val listState: LazyListState) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = listState.scrollToItem(value)
}
