/*
 * Passes a value downstream only when, cast to Channel, its id is non-empty; others are dropped,
 * and a value that is not a Channel makes the cast throw ClassCastException.
 */
package app.programdetail

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Channel

@SuppressLint("RestrictedApi")
@Suppress("UNCHECKED_CAST")
public class ChannelFilterCollector<T>(@JvmField
                                       public val downstream: FlowCollector<T>) : FlowCollector<T> {
  public override suspend fun emit(`value`: T) {
    val it = `value` as Channel
    
    if (!((it.id.length > 0))) {
    } else {
      downstream.emit(value)
    }
    
  }
}
