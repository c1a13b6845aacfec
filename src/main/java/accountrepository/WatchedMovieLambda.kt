/*
 * Streams the watched state of the fixed movieId from local data, treating a non-empty user id as
 * logged in.
 */
package accountrepository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Movie

class WatchedMovieLambda(
    private val repository: LocalAssetRepository,
    private val movieId: String
) {
    suspend fun FlowCollector<Movie>.invoke(
        userId: String
    ) {
        // emitAll forwards each Movie the source emits and returns only after that flow completes.
        emitAll(
            repository.localDataSource.observeWatchedMovie(
                movieId = movieId,
                isUserLoggedIn = userId.isNotEmpty()
            )
        )
    }
}
