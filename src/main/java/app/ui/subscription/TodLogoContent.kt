/*
 * Shared lambda drawing the TOD logo with the same padding as the logo row, but without its 20dp
 * height and 1.8 ratio.
 */
package app.ui.subscription

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tv.app1001.android.R

internal object TodLogoContent {
    val instance: @Composable () -> Unit = {
        LogoImage(
            Modifier
                .padding(bottom = 4.dp)
                .padding(horizontal = HorizontalPadding),
            R.drawable.tod_logo
        )
    }
}
