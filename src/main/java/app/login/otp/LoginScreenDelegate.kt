/*
 * Composable wrapper that draws LoginScaffold from the stored login state, the resend callback and
 * both text-field callbacks, passed in that order.
 */
package app.login.otp

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import app.login.compose.LoginState

class LoginScreenDelegate(
    private val state: LoginState,
    private val onResend: () -> Unit,
    private val onTextLayout: (TextFieldValue) -> Unit,
    private val onCodeChanged: (String) -> Unit,
    private val flags: Int
) {
    @Composable
    operator fun invoke() {
        LoginScaffold(state, onResend, onTextLayout, onCodeChanged)
    }
}
