package usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Episode

/**
 * The episodes of a show the user has watched, kept on the device.
 */
interface ObserveWatchedEpisodes {
    fun observeWatchedMovie(showId: String): Flow<List<Episode>>
}
