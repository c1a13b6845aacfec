package app.login.otp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.resources.StringResources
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
        val modifierI = x.q1_2.i(modifier)
        val strB = StringResources.get(R.string.changeYourPhoneNumber, composer)
        // The colors are read from LocalAppColors inside their own group.
        composer.startReplaceableGroup(2078440337)
        val colors = composer.consume(LocalAppColors)
        composer.endReplaceableGroup()
        val textColor = colors.textPrimary
        val fontSize = a7.x_2.z(16)
        val fontWeight = androidx.compose.ui.text.font.FontWeight.o
        val style = androidx.compose.ui.text.TextStyle(0L, 0L, null, null, null, 0L, androidx.compose.ui.text.style.TextDecoration.c, null, null, 0L, 4190207)
        h0.n9_2.b(strB, modifierI, textColor, fontSize, null, fontWeight, null, 0L, null, androidx.compose.ui.text.style.TextAlign(3), 0L, 0, false, 0, 0, null, style, composer, 199680, 1572864, 64976)
    }
}
