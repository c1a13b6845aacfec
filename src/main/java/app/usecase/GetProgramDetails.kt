/*
 * Declares the call that yields one channel's program within a time window, paired with that
 * channel.
 */
package app.usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

/**
 * Use case implemented by GetProgramDetailsImpl.
 */
interface GetProgramDetails {
    suspend operator fun invoke(channelId: String, startTime: Long, endTime: Long, programId: String?): Flow<Result<Pair<Channel, Program>>>
}
