package app.login.otp2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Content of the "change your phone number" text button.
 */
val changePhoneNumberButtonContent: @Composable RowScope.() -> Unit = {
    ChangePhoneNumberButtonLambda()
}

/**
 * OTP screen with placeholder state and no-op callbacks.
 */
private val otpContentLambdaInstance: @Composable () -> Unit = {
    OtpContentLambda()
}
