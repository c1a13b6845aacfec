/*
 * Builds the inner content of the resend button. The label shows a countdown while an OTP request
 * is pending, and a small spinner replaces it when resendInProgress is set. ResendLabelContent
 * draws the label and also dims it while loading.
 */
package app.login.otp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppColors
import app.login.otp2.OtpValidationState
import tv.app1001.android.R

class ResendOutlinedButtonContent(
    private val otpState: OtpValidationState,
    private val resendInProgress: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        val label: String
        if (otpState.isOtpRequestLoading) {
            val base = stringResource(R.string.resendCode)
            val timerRemaining = otpState.timerValue
            // Remaining time as "mm : ss" while the timer is running
            val formatted = if (timerRemaining > 0) {
                // Minutes and seconds are zero-padded to two digits. For example, 125 seconds
                // gives "02 : 05". A value of 0 or less gives an empty suffix, so the label ends
                // with a trailing space.
                val minutes = timerRemaining / 60
                val minStr = (if (minutes < 10) "0" else "") + minutes
                val seconds = timerRemaining % 60
                val secStr = (if (seconds < 10) "0" else "") + seconds
                minStr + " : " + secStr
            } else ""
            label = base + " " + formatted
        } else {
            label = stringResource(R.string.resendCode)
        }
        // While a resend is in progress, the spinner replaces the label entirely.
        if (resendInProgress.value) {
            CircularProgressIndicator(
                modifier = Modifier.sizeIn(),
                color = LocalAppColors.current.textPrimary,
                strokeWidth = 2.dp,
            )
        } else {
            // Layout direction is forced to left-to-right, so the countdown digits keep their
            // order in right-to-left locales.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                ResendLabelContent(label, otpState)()
            }
        }
    }
}
