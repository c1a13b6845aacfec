package app.login.otp

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.feature.login.ui.otp.OTPValidateEvent
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

suspend fun OtpInitEffect(
    onEvent: (OTPValidateEvent) -> Unit,
    viewModel: OtpValidationViewModel,
    loadingState: MutableState<Boolean>,
) {
    onEvent(OTPValidateEvent.OnUpdateChangePhoneNumberClickCounter(true))
    onEvent(OTPValidateEvent.OnResendCode)
    // Read after both events are dispatched. This is a single copy and does not follow later state
    // changes.
    loadingState.value = viewModel.getState().value.isLoading
}
