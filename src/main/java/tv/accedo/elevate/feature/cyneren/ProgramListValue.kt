package tv.accedo.elevate.feature.cyneren

import androidx.compose.runtime.State
import cyneren.ProgramListViewState

/** The current EPG state held by [state]; reading it inside composition or snapshotFlow subscribes to it. */
internal fun getProgramListValue(state: State<ProgramListViewState>): ProgramListViewState = state.value
