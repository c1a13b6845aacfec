package app.login.otp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppColors
import app.login.otp2.OtpValidationState
import tv.app1001.android.R

/**
 * Resend button content: a progress indicator while a resend is in progress, otherwise the label
 * laid out left-to-right.
 */
@OptIn(InternalComposeApi::class)
class ResendOutlinedButtonContent(
    private val otpState: OtpValidationState,
    private val resendInProgress: MutableState<Boolean>
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(rowScope: RowScope, composer: Composer, value: Int) {
        if ((value and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val label: String
            // While an OTP request is loading, the label also carries the countdown.
            if (otpState.isOtpRequestLoading) {
                // Separate group keys per branch keep the two label paths distinct for the
                // composer.
                composer.startReplaceableGroup(-360306583)
                val base = stringResource(R.string.resendCode, composer)
                val timerRemaining = otpState.timerValue
                // Remaining time as "mm : ss" while the timer is running
                val formatted = if (timerRemaining > 0) {
                    // Example: timerValue 75 gives minutes 1 and seconds 15, so the label reads
                    // "01 : 15". A value of 0 or less leaves base plus a trailing space. 6000 or
                    // more shows three minute digits.
                    val minutes = timerRemaining / 60
                    val minStr = (if (minutes < 10) "0" else "") + minutes
                    val seconds = timerRemaining % 60
                    val secStr = (if (seconds < 10) "0" else "") + seconds
                    minStr + " : " + secStr
                } else ""
                label = base + " " + formatted
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-360306317)
                label = stringResource(R.string.resendCode, composer)
                composer.endReplaceableGroup()
            }
            // resendInProgress takes precedence. The indicator replaces the label, which is
            // computed but not shown.
            if (resendInProgress.value) {
                composer.startReplaceableGroup(-360306178)
                composer.startReplaceableGroup(2078440337)
                val colors = composer.consume(LocalAppColors)
                composer.endReplaceableGroup()
                androidx.compose.material.CircularProgressIndicator(2, 0, 390, 24, colors.textPrimary, 0L, composer, Modifier.sizeIn())
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-360305900)
                // The label is laid out left-to-right whatever the locale's direction.
                CompositionLocalProvider(
                    arrayOf<ProvidedValue<*>>(LocalLayoutDirection provides LayoutDirection.Ltr),
                    androidx.compose.runtime.internal.composableLambda(composer, -672602092, ResendLabelContent(label, otpState)),
                    composer,
                    56
                )
                composer.endReplaceableGroup()
            }
        }
    }
}
