/*
 * Slot content for phone number entry. It reads the current TextFieldValue from LoginState and
 * hands it to PhoneNumberWithCountryCodeField along with both change callbacks and the state.
 */
package app.login.otp

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import app.login.compose.LoginState
import tv.accedo.elevate.feature.login.PhoneNumberWithCountryCodeField

/**
 * Slot content that shows PhoneNumberWithCountryCodeField for the current phone number value.
 */
class LoginScreenContent(
    private val state: LoginState,
    private val onTextLayout: (TextFieldValue) -> Unit,
    private val onCodeChanged: (String) -> Unit,
    private val flags: Int
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so their order must match the field's parameters:
        // value, onTextLayout, onCodeChanged, then state.
        val code = state.userPhoneNumberTextFieldValue
        PhoneNumberWithCountryCodeField(
            code,
            onTextLayout,
            onCodeChanged,
            state,
        )
    }
}
