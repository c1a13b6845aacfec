/*
 * Collects ProgramMapFlow and forwards to the collector only programs whose id has at least one
 * character; programs with an empty id are dropped, and emission runs in the collecting coroutine.
 */
package app.programdetail

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Program

@SuppressLint("RestrictedApi")
@Suppress("UNCHECKED_CAST")
public class ProgramFilterFlow(private val upstream: ProgramMapFlow) :
    Flow<Program> {
  override suspend fun collect(collector: FlowCollector<Program>) {
      upstream.collect {
      val it = it
    
    // Only programs with a non-empty id are passed on
    if (!((it.id.length > 0))) {
    } else {
      collector.emit(it)
    }
    
  }
    
  }
}
