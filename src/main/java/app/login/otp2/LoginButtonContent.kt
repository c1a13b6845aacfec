package app.login.otp2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/**
 * LOGIN BUTTON CONTENT.
 *
 * Displays the login button content inside the OTP screen.
 *
 * Behavior:
 * - Shows a progress indicator if `isPhoneValidated` is set.
 * - Shows a localized login label otherwise.
 *
 * Dependencies:
 * - Uses localized string resource: `tv.app1001.android.R.string.login`
 */
@Composable
private fun RowScope.LoginButtonContent(state: OtpValidationState) {
    // The spinner depends on isPhoneValidated rather than a separate loading flag, so the login
    // label is hidden whenever that flag is set. This spinner uses onPrimary, while the resend
    // spinner uses primary.
    if (state.isPhoneValidated) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = LocalAppColors.current.onPrimary
        )
    } else {
        Text(
            stringResource(tv.app1001.android.R.string.login),
            style = MaterialTheme.typography.button.copy(fontSize = 18.sp, fontWeight = FontWeight.Medium)
        )
    }
}
