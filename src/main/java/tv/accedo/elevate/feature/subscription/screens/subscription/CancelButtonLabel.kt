package tv.accedo.elevate.feature.subscription.screens.subscription

import androidx.compose.foundation.layout.padding

import androidx.compose.ui.text.font.FontWeight

import androidx.compose.material.Text

import androidx.compose.runtime.Composer

import app.theme.LocalAppColors as LocalTheme
import app.theme.AppColors as ThemeColors

import tv.app1001.android.R

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.unit.dp

/**
 * Row content for the cancel label: the localized R.string.cancel string at size 18 and weight
 * 600, in the theme's text color.
 */
object CancelButtonLabel : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, bitFlags: Int) {
        if ((bitFlags and 0x00000051) == 0x00000010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(vertical = 16.dp)
            val text = androidx.compose.ui.res.stringResource(R.string.cancel, composer)
            val fontSize = androidx.compose.ui.unit.TextUnit(18f, androidx.compose.ui.unit.TextUnitType.Sp)
            val fontWeight = FontWeight(600)
            composer.startReplaceableGroup(2078440337)
            // The value from LocalTheme is cast to ThemeColors. Any other provided type throws
            // ClassCastException here.
            val colors = composer.consume(LocalTheme) as ThemeColors
            composer.endReplaceableGroup()
            Text(
                text,
                modifier,
                colors.textColor(),
                fontSize,
                null,
                fontWeight,
                null,
                0L,
                null,
                androidx.compose.ui.text.style.TextAlign.Center,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199728,
                0,
                130512
            )
        }
    }
}
