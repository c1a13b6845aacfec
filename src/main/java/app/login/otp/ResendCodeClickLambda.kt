/*
 * Resend click handler that bumps a shared attempt counter, asks for a new code and reports the
 * new count.
 */
package app.login.otp

import androidx.compose.runtime.MutableState
import kotlin.reflect.KFunction1
import tv.accedo.elevate.feature.login.ui.otp.OtpEvent
import app.login.otp2.OtpValidationState

class ResendCodeClickLambda(
    private val state: OtpValidationState,
    private val onEvent: KFunction1<OtpEvent, Unit>,
    private val onAttemptsCounterUpdate: (Int) -> Unit,
    private val otpAttemptsCounter: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Clicks while an OTP request is pending do nothing. Otherwise a counter of 2, for
        // example, becomes 3, OnResendCode is sent and 3 goes to onAttemptsCounterUpdate.
        if (!state.isOtpRequestLoading) {
            otpAttemptsCounter.value = otpAttemptsCounter.value + 1
            onEvent(OtpEvent.OnResendCode)
            val attempts = otpAttemptsCounter.value
            onAttemptsCounterUpdate(attempts)
        }
    }
}
