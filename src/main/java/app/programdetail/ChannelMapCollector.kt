/*
 * Casts each incoming value to ProgramDetailsViewState and emits its channel field to the
 * downstream collector, so it maps view states to channels one for one.
 */
package app.programdetail

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Channel

@SuppressLint("RestrictedApi")
@Suppress("UNCHECKED_CAST")
public class ChannelMapCollector<T>(@JvmField
                                    public val downstream: FlowCollector<Channel>) :
    FlowCollector<T> {
  public override suspend fun emit(`value`: T) {
      val channel = `value` as ProgramDetailsViewState
      val uiState = channel.channel
      downstream.emit(uiState)
    
  }
}
