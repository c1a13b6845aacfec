package app.login.otp2

import androidx.compose.runtime.MutableState

/**
 * RESEND CLICK HANDLER.
 *
 * Invoked when the user taps the "Resend Code" button.
 *
 * - Ignores the click while the countdown is running.
 * - Increments the internal resend counter.
 * - Passes the new count to [onResendRequested].
 */
class ResendClickHandler(
    private val state: OtpValidationState,
    private val onResendRequested: (Int) -> Unit,
    private val resendCount: MutableState<Int>
) : () -> Unit {
    /**
     * Taps are dropped uncounted while the countdown runs. The counter increments before the call,
     * so the first accepted tap reports 1.
     */
    override fun invoke() {
        if (!state.startCountDown) {
            resendCount.value += 1
            onResendRequested(resendCount.value)
        }
    }

}
