/*
 * Collects auth states. For a logged-in state it refreshes the token, fetches the MUID only if the
 * refresh succeeded, and logs any refresh failure. It then saves the session for every state.
 */
package app.usecase

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.AuthState

class UserSessionSyncer(
    private val sessionManager: UserSessionManagerImpl,
) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        if (value.isLoggedIn()) {
            val result = sessionManager.refreshUserToken()

            if (result.isSuccess) sessionManager.muidUpdater.fetchUserMuid()

            result.exceptionOrNull()?.let {
                Timber.d("Error: ${it.message}", it)
            }
        }

        sessionManager.saveUserSession()
    }
}
