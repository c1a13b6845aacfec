package tv.accedo.elevate.feature.login.ui.otp

/**
 * One-off effects of the OTP validation screen.
 */
sealed interface OtpEffect {
    /** Signed in with the code; the screen moves on. */
    object Verified : OtpEffect
}
