/*
 * Casts each incoming value to ProgramDetailsViewState and emits its program field to the
 * downstream collector, mapping view states to programs one for one.
 */
package app.programdetail

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Program

@SuppressLint("RestrictedApi")
@Suppress("UNCHECKED_CAST")
public class ProgramMapCollector<T>(@JvmField
                                    public val downstream: FlowCollector<Program>) :
    FlowCollector<T> {
  public override suspend fun emit(`value`: T) {
    val program = `value` as ProgramDetailsViewState
    val uiState = program.program
    downstream.emit(uiState)
  }
}
