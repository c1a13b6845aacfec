/*
 * Collects ChannelMapFlow and forwards to the collector only channels whose id has at least one
 * character; channels with an empty id are dropped, and emission runs in the collecting coroutine.
 */
package app.programdetail

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Channel

@SuppressLint("RestrictedApi")
@Suppress("UNCHECKED_CAST")
public class ChannelFilterFlow(private val upstream: ChannelMapFlow) : Flow<Channel> {
  override suspend fun collect(collector: FlowCollector<Channel>) {
      upstream.collect {
      val it = it
    
    // Only channels with a non-empty id are passed on
    if (!((it.id.length > 0))) {
    } else {
      collector.emit(it)
    }
    
  }
    
  }
}
