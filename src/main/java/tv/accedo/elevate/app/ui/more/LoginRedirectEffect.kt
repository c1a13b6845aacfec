/*
 * An effect body that calls onLoggedOut when logout succeeded and the user is no longer logged in.
 * It reads both states only at the moment it runs, so it does not react to later changes by
 * itself.
 */
package tv.accedo.elevate.app.ui.more

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import moresettings.LogoutState
import tv.accedo.elevate.domain.model.AuthState

class LoginRedirectEffect(
    private val onLoggedOut: () -> Unit,
    private val logoutState: State<LogoutState>,
    private val authState: State<AuthState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (logoutState.value.isLogoutSuccess && !authState.value.isLoggedIn()) {
            onLoggedOut()
        }
    }
}
