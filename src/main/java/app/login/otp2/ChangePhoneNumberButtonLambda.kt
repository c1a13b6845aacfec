package app.login.otp2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import tv.app1001.android.R

/**
 * CHANGE PHONE NUMBER BUTTON CONTENT.
 *
 * Label of the text button for changing the user's phone number.
 *
 * Styling Notes:
 * - Font size: 16sp
 * - Font weight: Bold
 * - Full width, centered, in the theme's primary color
 */
@Composable
fun RowScope.ChangePhoneNumberButtonLambda() {
    // The label comes from a string resource resolved during composition, so it follows the
    // current locale.
    val str = stringResource(id = R.string.changeYourPhoneNumber)
    // fillMaxWidth with centered alignment centers the label across the whole button row, not just
    // within its own text width.
    Text(
        text = str,
        modifier = Modifier.fillMaxWidth(),
        color = LocalAppColors.current.primary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}
