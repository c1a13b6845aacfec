/*
 * Draws the localized "cancel" text across the full width with 16 dp of vertical padding. The text
 * is 18 sp, weight 600, centered, and coloured with the theme's textColor.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import androidx.compose.foundation.layout.padding

import androidx.compose.ui.text.font.FontWeight

import androidx.compose.material.Text

import androidx.compose.runtime.Composable

import app.theme.LocalAppColors as LocalTheme
import app.theme.AppColors as ThemeColors

import tv.app1001.android.R

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object CancelButtonLabel {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        val modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(vertical = 16.dp)
        val text = stringResource(R.string.cancel)
        // The colours come from the nearest provided LocalAppColors, so the label follows whatever
        // theme wraps it.
        val colors: ThemeColors = LocalTheme.current
        Text(
            text,
            modifier,
            colors.textColor,
            18.sp,
            fontWeight = FontWeight(600),
            textAlign = TextAlign.Center,
        )
    }
}
