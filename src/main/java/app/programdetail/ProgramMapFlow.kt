/*
 * Projects each state delivered by the MutableStateFlow onto its program, one Program per state; a
 * StateFlow never completes, so collect suspends until the collecting coroutine is cancelled.
 */
package app.programdetail

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import tv.accedo.elevate.domain.model.Program

@SuppressLint("RestrictedApi")
@Suppress("UNCHECKED_CAST")
public class ProgramMapFlow(@JvmField
                            public val upstream: MutableStateFlow<ProgramDetailsViewState>) :
    Flow<Program> {
  public override suspend fun collect(collector: FlowCollector<Program>) {
      upstream.collect { collector.emit(it.program) }
    
  }
}
