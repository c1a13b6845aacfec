/*
 * Streams the watched episodes of the fixed seriesId from local data, with logged-in state taken
 * from the user id.
 */
package accountrepository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Episode

class WatchedEpisodesLambda(
    private val repository: LocalAssetRepository,
    private val seriesId: String
) {
    suspend fun FlowCollector<List<Episode>>.invoke(
        userId: String
    ) {
        // A user id of "" means not logged in; any other id means logged in. This call suspends
        // until the flow completes.
        emitAll(
            repository.localDataSource.observeWatchedEpisodes(
                seriesId = seriesId,
                isUserLoggedIn = userId.isNotEmpty()
            )
        )
    }

}
