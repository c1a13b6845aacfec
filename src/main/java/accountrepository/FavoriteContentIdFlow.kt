/*
 * Turns each incoming UserCredentials into just its id and passes it downstream, keeping order.
 * Upstream is collected only when this flow is collected.
 */
package accountrepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class FavoriteContentIdFlow(
    private val upstream: Flow<UserCredentials>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FavoriteContentIdCollector(collector))
    }

    class FavoriteContentIdCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<UserCredentials> {
        override suspend fun emit(value: UserCredentials) {
            // No deduplication: the same id arriving twice is emitted twice, and an empty id is
            // emitted too.
            collector.emit(value.id)
        }
    }
}
