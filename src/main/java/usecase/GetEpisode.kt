package usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Episode

/**
 * One episode by id.
 */
interface GetEpisode {
    fun getEpisode(episodeId: String): Flow<Result<Episode>>
}
