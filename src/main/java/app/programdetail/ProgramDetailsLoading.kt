package app.programdetail

import app.usecase.impl.GetProgramDetailsImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

/**
 * The channel and program of the details screen, each time they change; a failed load emits
 * nothing.
 */
internal fun GetProgramDetailsImpl.getProgramDetails(
    channelId: String,
    startTime: Long,
    endTime: Long,
    programId: String?,
): Flow<Pair<Channel, Program>> =
    flow { emitAll(this@getProgramDetails(channelId, startTime, endTime, programId)) }
        .mapNotNull { it.getOrNull() }

internal val Pair<Channel, Program>.channel: Channel
    get() = first

internal val Pair<Channel, Program>.program: Program
    get() = second

/** Rebuilds the action buttons for the loaded program and channel. */
internal suspend fun ProgramDetailsViewModel.updateActions(program: Program, channel: Channel, isLoggedIn: Boolean) =
    RefreshActionsLambda(this)(channel, program, isLoggedIn)
