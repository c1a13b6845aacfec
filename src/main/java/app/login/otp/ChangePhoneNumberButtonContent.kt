package app.login.otp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppColors
import tv.app1001.android.R

/**
 * Row content for the change-phone-number button. It shows the localized label in the theme's
 * primary text color.
 */
@OptIn(InternalComposeApi::class)
class ChangePhoneNumberButtonContent(
    private val modifier: Modifier
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Reuse the previous output when nothing changed and skipping is allowed.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifierI = modifier.fillMaxWidth()
        val strB = stringResource(R.string.changeYourPhoneNumber, composer)
        // The colors are read from LocalAppColors inside their own group.
        composer.startReplaceableGroup(2078440337)
        val colors = composer.consume(LocalAppColors)
        composer.endReplaceableGroup()
        val textColor = colors.textPrimary
        val fontSize = androidx.compose.ui.unit.TextUnit(16f, androidx.compose.ui.unit.TextUnitType.Sp)
        val fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
        val style = androidx.compose.ui.text.TextStyle(0L, 0L, null, null, null, 0L, androidx.compose.ui.text.style.TextDecoration.Underline, null, null, 0L, 4190207)
        androidx.compose.material.Text(strB, modifierI, textColor, fontSize, null, fontWeight, null, 0L, null, androidx.compose.ui.text.style.TextAlign.Center, 0L, 0, false, 0, 0, null, style, composer, 199680, 1572864, 64976)
    }
}
