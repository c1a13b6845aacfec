/*
 * Shows nothing when the user is logged in. Otherwise it shows an icon button that calls
 * onUnauthorized, so the caller chooses what happens next.
 */
package app.ui.auth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.AuthState

@Composable
fun ColumnScope.AuthGuard(
    authState: AuthState,
    onUnauthorized: () -> Unit
) {
    when (authState.isLoggedIn()) {
        true -> {

        }
        false -> {
            IconButton(onClick = { onUnauthorized() }) {
            }
        }
    }
}
