package app.login.otp2

import androidx.compose.runtime.Composable
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationScreen

/**
 * OTP CONTENT.
 *
 * Renders the OTP validation screen with a default state, a placeholder
 * phone number and no-op callbacks.
 */
@Composable
fun OtpContentLambda() {
    // Every callback here is a no-op object, so typing, back, resend and submit change nothing and
    // the screen keeps its default state.
    OtpValidationScreen(
        state = OtpValidationState(),
        onBack = NoOpActionLambda,                  // Back navigation
        onCodeChanged = OnTextChangedLambda,        // Handle input change
        onResendCountChanged = NoOpIntLambda,       // Resend click count
        phoneNumber = "12",                         // Placeholder phone number
        onSubmit = NoOpUnitActionLambda,            // Called when OTP is submitted
    )
}
