/*
 * Runs once when the screen starts: it sends the change-number counter event with true, then a
 * resend-code request, then copies the view model's current loading flag into loadingState.
 */
package app.login.otp

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.feature.login.ui.otp.OtpEvent
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

suspend fun OtpInitEffect(
    onEvent: (OtpEvent) -> Unit,
    viewModel: OtpValidationViewModel,
    loadingState: MutableState<Boolean>,
) {
    onEvent(OtpEvent.OnUpdateChangePhoneNumberClickCounter(true))
    onEvent(OtpEvent.OnResendCode)
    loadingState.value = viewModel.getState().value.isLoading
}
