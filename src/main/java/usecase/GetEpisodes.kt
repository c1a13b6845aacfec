package usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Episode

/**
 * The episodes of one season of a show, with the user's progress in them.
 */
interface GetEpisodes {
    fun getEpisodes(showId: String, seasonId: String): Flow<Result<List<Episode>>>
}
