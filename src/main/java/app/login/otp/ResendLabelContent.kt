package app.login.otp

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.login.otp2.OtpValidationState

@OptIn(InternalComposeApi::class)
class ResendLabelContent(
    private val text: String,
    private val state: OtpValidationState
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val str = text
        val jC: Long
        // Idle uses the primary text color. A loading OTP request dims it.
        if (!state.isOtpRequestLoading) {
            // Each branch opens a group with its own key, and the shared endReplaceableGroup below
            // closes whichever one was opened.
            composer.startReplaceableGroup(739969225)
            composer.startReplaceableGroup(2078440337)
            val colors = composer.consume(LocalAppColors)
            composer.endReplaceableGroup()
            jC = colors.textPrimary
        } else {
            composer.startReplaceableGroup(739969264)
            composer.startReplaceableGroup(2078440337)
            val colors = composer.consume(LocalAppColors)
            composer.endReplaceableGroup()
            jC = ColorPalette.dimmed(colors.textPrimary)
        }
        composer.endReplaceableGroup()
        androidx.compose.material.Text(str, null, jC, androidx.compose.ui.unit.TextUnit(16f, androidx.compose.ui.unit.TextUnitType.Sp), null, androidx.compose.ui.text.font.FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
    }
}
