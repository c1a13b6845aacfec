/*
 * Runs the resend countdown on the view model's uiState: after a short delay it lowers timerValue
 * once per second with startCountDown set, then cancels resendJob and clears startCountDown.
 */
package app.login.otp2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class StartTimerCoroutine(private val viewModel: OtpValidationViewModel) {

    suspend operator fun CoroutineScope.invoke() {
        delay(100L)
        if (!isActive) return

        // With timerValue 3 the loop writes 2, 1 and 0 about a second apart and breaks after 0; a
        // starting value of 0 or less goes straight to cleanup.
        if (viewModel.uiState.value.timerValue > 0) {
            delay(1000L)
            while (true) {
                viewModel.uiState.update {
                    it.copy(timerValue = it.timerValue - 1, startCountDown = true)
                }
                // A cancelled scope stops here without resetting the countdown state
                if (!isActive) return
                if (viewModel.uiState.value.timerValue <= 0) break
                delay(1000L)
            }
        }

        viewModel.resendJob?.cancel()
        viewModel.uiState.update {
            it.copy(startCountDown = false)
        }
    }
}
