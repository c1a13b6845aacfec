package tv.accedo.elevate.feature.login.ui.otp

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.login.otp2.OtpValidationState

/**
 * The code field of the OTP screen: each typed code goes to [onEvent] as OnUpdateOTPCode, and every
 * change to [onViewModelEvent] (see [OtpCodeChangeListener]).
 */
@Composable
internal fun OtpInputContent(
    otpState: OtpValidationState,
    onEvent: (OtpEvent) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    onViewModelEvent: (OtpEvent) -> Unit,
) {
    app.login.otp2.OtpInputContent(otpState, OtpCodeSubmitHandler(onEvent), keyboardController, focusManager, onViewModelEvent)
}
