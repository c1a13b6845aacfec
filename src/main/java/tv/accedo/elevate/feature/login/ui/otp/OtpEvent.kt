/*
 * Lists the events the OTP screen sends to OtpValidationViewModel.processEvent: code requests and
 * resends, counter updates, code entry, timer ticks and both validation paths.
 */
package tv.accedo.elevate.feature.login.ui.otp

sealed interface OtpEvent {
    data class OnRequestNewCode(val phoneNumber: String, val countryCode: String) : OtpEvent
    data object OnResendCode : OtpEvent
    /**
     * isRest true resets the change-number counter to zero; false adds one.
     */
    data class OnUpdateChangePhoneNumberClickCounter(val isRest:Boolean) : OtpEvent
    data class OnUpdateOTPCode(val code: String) : OtpEvent
    data object OnTimerExpired : OtpEvent
    data class OnValidateOTPCode(val fullNumber: String) : OtpEvent
    data class SVODValidateOTPCode(val fullNumber: String) : OtpEvent
    data object OnCountdownTick : OtpEvent
}
