/*
 * Builds a flow that pairs a channel with one of its programs, with the channel's favorite flag
 * set. Two one-shot flows load the channel and the program list for the time window. combine joins
 * them with the favorite flow, so a fresh pair is emitted whenever the favorite state changes once
 * all three have produced a value.
 */
package app.usecase.impl

import repository.ContentRepository
import accountrepository.LiveRepository
import app.usecase.GetProgramDetails
import java.lang.System.currentTimeMillis
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

class GetProgramDetailsImpl(
    private val liveRepository: LiveRepository,
    val contentRepository: ContentRepository,
) : GetProgramDetails {

    override suspend fun invoke(
        channelId: String,
        startTime: Long,
        endTime: Long,
        programId: String?,
    ): Flow<Result<Pair<Channel, Program>>> {
        return combine(
            flow { emit(liveRepository.getChannel(channelId)) },
            flow {
                // Both branches use first, which throws when no program matches; mapCatching turns
                // that into a failed Result instead of an exception in the flow.
                emit(
                    contentRepository.getPrograms(channelId, startTime, endTime).mapCatching { programs ->
                        // Without a program id, the program airing right now is picked
                        if (programId.isNullOrEmpty()) {
                            programs.first {
                                val currentDate = currentTimeMillis()
                                it.startTime <= currentDate && currentDate <= it.endTime
                            }
                        } else {
                            programs.first { it.mediaId == programId }
                        }
                    }
                )
            },
            liveRepository.isFavorite(channelId),
        ) { channelResult, programResult, favorite ->
            val program = programResult.getOrNull()
            val channel = channelResult.getOrNull()
            if (program != null && channel != null) {
                Result.success(channel.copy(isFavorite = favorite) to program)
            } else {
                // A failure in either load becomes a bare IllegalStateException, so the caller
                // cannot tell which lookup failed or why.
                Result.failure(IllegalStateException())
            }
        }
    }
}
