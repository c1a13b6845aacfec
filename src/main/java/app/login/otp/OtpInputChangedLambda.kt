/*
 * Change handler for the OTP boxes. It forwards the new value to onValueChange, then sends
 * OnTimerExpired to onEvent.
 */
package app.login.otp

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.reflect.KFunction1
import tv.accedo.elevate.feature.login.ui.otp.OtpEvent

class OtpInputChangedLambda(
    private val onValueChange: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val onEvent: KFunction1<OtpEvent, Unit>
) : (String, Boolean) -> Unit {

    override fun invoke(value: String, isComplete: Boolean) {
        onValueChange(value)
        // The keyboard is hidden and focus cleared only when the code is complete. A null keyboard
        // controller skips the hide.
        if (isComplete) {
            keyboardController?.hide()
            focusManager.clearFocus(false)
        }
        onEvent(OtpEvent.OnTimerExpired)
    }
}
