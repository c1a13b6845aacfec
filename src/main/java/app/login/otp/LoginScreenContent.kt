package app.login.otp

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.input.TextFieldValue
import app.login.compose.LoginState
import tv.accedo.elevate.feature.login.PhoneNumberTextField

/**
 * Slot content that shows PhoneNumberTextField for the current phone number value.
 */
class LoginScreenContent(
    private val state: LoginState,
    private val onTextLayout: (TextFieldValue) -> Unit,
    private val onCodeChanged: (String) -> Unit,
    private val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Reuse the previous output when nothing changed and skipping is allowed.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val code = state.userPhoneNumberTextFieldValue
            // Caller flags are shifted and masked before they reach PhoneNumberTextField.
            val bits = flags shr 3
            PhoneNumberTextField(
                code,
                onTextLayout,
                onCodeChanged,
                state,
                composer,
                bits and 0x70 or 0x1000 or (bits and 0x380)
            )
        }
    }
}
