package tv.accedo.elevate.feature.login.ui.otp

/** The OTP screen's name for [OtpEvent], the view model's input. */
typealias OTPValidateEvent = OtpEvent
