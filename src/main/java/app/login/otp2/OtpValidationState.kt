/*
 * Immutable UI state for OTP validation, covering code entry, loading and error flags, OTP request
 * status and the resend countdown; callers change it through copy.
 */
package app.login.otp2

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

data class OtpValidationState(
    val code: String = "",
    val isLoading: Boolean = false,
    val isPhoneValidated: Boolean = false,
    val isError: Boolean = false,
    val userOTPTextFieldValue: TextFieldValue = TextFieldValue(
        text = "",
        selection = TextRange(index = 0)
    ),
    val isOtpRequestSuccess: Boolean = false,
    val isOtpRequestLoading: Boolean = false,
    val isOtpRequestError: Boolean = false,
    val timerValue: Int = 0,
    val startCountDown: Boolean = false
) {
    companion object {
        /**
         * Same as a no-argument construction: empty code, cursor at 0, flags false, timer 0.
         */
        val DEFAULT_STATE = OtpValidationState()
    }
}
