package app.login.otp2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/**
 * OTP RESEND BUTTON.
 *
 * Displays the "Resend Code" label and optionally a countdown timer
 * based on the OTP validation state.
 *
 * Behavior:
 * - Shows a progress indicator while the resend is loading.
 * - Displays a countdown (e.g., "00 : 30") if `startCountDown` is true in [OtpValidationState].
 */
@Composable
private fun RowScope.OtpResendButton(state: OtpValidationState) {
    // While isOtpRequestLoading is true, the spinner replaces the whole content, so neither the label
    // nor the countdown is shown.
    if (state.isOtpRequestLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = LocalAppColors.current.primary
        )
    } else {
        // The inner Row keeps the label and the timer vertically centered against each other.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(tv.app1001.android.R.string.resendCode),
                style = MaterialTheme.typography.button.copy(fontSize = 16.sp, fontWeight = FontWeight.Medium)
            )

            // The timer sits beside the label only while startCountDown is true.
            // ResendClickHandler ignores taps in that same state.
            if (state.startCountDown) {
                // The timer is always laid out left to right.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    CountdownTimerText(state = state)
                }
            }
        }
    }
}
