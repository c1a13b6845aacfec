/*
 * A composable lambda that renders the login screen with no arguments.
 */
package tv.accedo.elevate.feature.login

import androidx.compose.runtime.Composable
import tv.accedo.elevate.feature.login.ui.login.LoginScreen

internal val LoginPreview: @Composable () -> Unit = {
    LoginScreen()
}
