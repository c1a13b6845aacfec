/*
 * Each collection starts a fresh collection of the upstream credentials and emits each one's id
 * through a wrapping collector. Ids therefore arrive in upstream order, with duplicates included.
 */
package accountrepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

// Maps the upstream user credentials to the user id.
class WatchedMovieIdFlow(
    private val upstream: Flow<UserCredentials>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            WatchedMovieIdCollector(collector)
        )
    }

    class WatchedMovieIdCollector(
        val collector: FlowCollector<String>,
    ) : FlowCollector<UserCredentials> {
        /**
         * Empty ids pass through without being filtered.
         */
        override suspend fun emit(value: UserCredentials) {
            collector.emit(value.id)
        }
    }
}
