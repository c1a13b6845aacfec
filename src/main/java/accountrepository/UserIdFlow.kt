/*
 * Projects a credentials flow onto its id field, emitting one string per upstream value. Nothing
 * is collected until a downstream collector arrives.
 */
package accountrepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class UserIdFlow(
    private val upstream: Flow<UserCredentials>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UserIdCollector(collector))
    }

    class UserIdCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<UserCredentials> {
        override suspend fun emit(value: UserCredentials) {
            // Empty ids and repeats of the previous id are forwarded unchanged.
            collector.emit(value.id)
        }
    }
}
