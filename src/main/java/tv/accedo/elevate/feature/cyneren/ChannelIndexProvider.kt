/*
 * Returns the view state's starting program index on each call, so a snapshot flow can observe it.
 */
package tv.accedo.elevate.feature.cyneren

import androidx.compose.runtime.State
import cyneren.ProgramListViewState

class ChannelIndexProvider(private val viewModelState: State<ProgramListViewState>) : () -> Int? {
    override fun invoke(): Int? =
        getProgramListValue(viewModelState).startingProgramIndex
}
