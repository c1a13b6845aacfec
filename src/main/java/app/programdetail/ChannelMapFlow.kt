/*
 * Projects each state delivered by the MutableStateFlow onto its channel, one Channel per state; a
 * StateFlow never completes, so collect suspends until the collecting coroutine is cancelled.
 */
package app.programdetail

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import tv.accedo.elevate.domain.model.Channel

@SuppressLint("RestrictedApi")
@Suppress("UNCHECKED_CAST")
public class ChannelMapFlow(@JvmField
                            public val upstream: MutableStateFlow<ProgramDetailsViewState>) :
    Flow<Channel> {
  public override suspend fun collect(collector: FlowCollector<Channel>) {
      upstream.collect { collector.emit(it.channel) }
    
  }
}
