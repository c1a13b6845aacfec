/*
 * Maps each tick of a Long stream to an AuthState. The tick's value is ignored: the store's
 * credentials are reloaded, written into its user state and turned into Anonymous or LoggedIn.
 * Nothing runs until collect is called, and each downstream collector gets its own
 * AuthStateCollector.
 */
package accountrepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.User

class AuthStateFlow(
    private val upstream: Flow<Long>,
    private val store: AccountRepositoryImpl,
) : Flow<AuthState> {

    override suspend fun collect(collector: FlowCollector<AuthState>) {
        upstream.collect(AuthStateCollector(collector, store))
    }

    // On every upstream tick, reloads the stored credentials, publishes them and maps them to an AuthState.
    class AuthStateCollector<T>(
        private val collector: FlowCollector<AuthState>,
        private val store: AccountRepositoryImpl,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            var userCredentials = store.getUserCredentials()
            // The state is written before emitting, so a consumer reacting to the AuthState reads
            // matching credentials from the store.
            store.getUserState().update { userCredentials }

            collector.emit(
                when(userCredentials.id.isEmpty()) {
                    true -> AuthState.Anonymous
                    else -> AuthState.LoggedIn(
                        User(
                            userCredentials.id,
                            userCredentials.email,
                            userCredentials.phoneNumber
                        )
                    )
                }
            )
        }

    }
}
