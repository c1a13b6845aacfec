package app.login.otp

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.login.otp2.OtpValidationState

class ResendLabelContent(
    private val text: String,
    private val state: OtpValidationState
) {

    @Composable
    operator fun invoke() {
        val colors = LocalAppColors.current
        // Idle uses the primary text color. A loading OTP request dims it.
        val jC = if (!state.isOtpRequestLoading) colors.textPrimary else ColorPalette.dimmed(colors.textPrimary)
        Text(text, color = jC, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}
