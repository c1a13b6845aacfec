@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.login.otp

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.input.TextFieldValue
import app.login.compose.LoginState

class LoginScreenDelegate(
    private val state: LoginState,
    private val onResend: () -> Unit,
    private val onTextLayout: (TextFieldValue) -> Unit,
    private val onCodeChanged: (String) -> Unit,
    private val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, value: Int) {
        // The incoming value is ignored. The stored flags, with the low bit set, go to
        // LoginScaffold.
        LoginScaffold(state, onResend, onTextLayout, onCodeChanged, composer, androidx.compose.runtime.updateChangedFlags(flags or 1))
    }
}
