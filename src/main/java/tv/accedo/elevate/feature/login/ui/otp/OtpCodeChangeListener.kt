/*
 * Handles each OTP input change. It passes the value on, and once the code is complete it hides
 * the keyboard and clears focus. It always sends OnTimerExpired, which the view model uses only to
 * clear its error flag.
 */
package tv.accedo.elevate.feature.login.ui.otp

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class OtpCodeChangeListener(
    private val onValueChange: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val eventSink: (OtpEvent) -> Unit
):(String, Boolean) -> Unit {
    override fun invoke(value: String, isComplete: Boolean) {
        onValueChange(value)
        if (isComplete) {
            keyboardController?.hide()
            focusManager.clearFocus(false)
        }
        eventSink(OtpEvent.OnTimerExpired)
    }
}
