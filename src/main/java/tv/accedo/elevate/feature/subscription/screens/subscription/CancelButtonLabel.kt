package tv.accedo.elevate.feature.subscription.screens.subscription

import androidx.activity.o_2

import androidx.compose.ui.text.font.FontWeight

import h0.n9_2

import androidx.compose.runtime.Composer

import app.theme.LocalAppColors as LocalTheme
import app.theme.AppColors as ThemeColors

import tv.app1001.android.R

import androidx.compose.foundation.layout.RowScope
import x.q1_2

/**
 * Row content for the cancel label: the localized R.string.cancel string at size 18 and weight
 * 600, in the theme's text color.
 */
object CancelButtonLabel : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, bitFlags: Int) {
        if ((bitFlags and 0x00000051) == 0x00000010 && composer.j()) {
            composer.D()
        } else {
            val modifier = o_2.y(q1_2.i(androidx.compose.ui.Modifier.a_2.a), 0.0f, 16, 1)
            val text = pj.d_2.b(R.string.cancel, composer)
            val fontSize = a7.x_2.z(18)
            val fontWeight = FontWeight(600)
            composer.s(2078440337)
            // The value from LocalTheme is cast to ThemeColors. Any other provided type throws
            // ClassCastException here.
            val colors = composer.x(LocalTheme) as ThemeColors
            composer.I()
            n9_2.b(
                text,
                modifier,
                colors.textColor(),
                fontSize,
                null,
                fontWeight,
                null,
                0L,
                null,
                androidx.compose.ui.text.style.TextAlign(3),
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
