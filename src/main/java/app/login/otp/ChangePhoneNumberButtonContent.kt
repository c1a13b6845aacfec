/*
 * Draws the "change your phone number" text as a row's content. It is centred, bold, underlined
 * and uses the theme's primary text color.
 */
package app.login.otp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import tv.app1001.android.R

class ChangePhoneNumberButtonContent(
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The caller's modifier is kept and extended to the full row width, so the centred
        // alignment is measured across the whole row.
        val modifierI = modifier.fillMaxWidth()
        val strB = stringResource(R.string.changeYourPhoneNumber)
        val textColor = LocalAppColors.current.textPrimary
        // The underline comes from the style argument, while size, weight and color are passed
        // directly.
        Text(
            strB,
            modifierI,
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = TextStyle(textDecoration = TextDecoration.Underline),
        )
    }
}
