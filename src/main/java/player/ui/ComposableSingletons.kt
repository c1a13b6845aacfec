/*
 * Holds ready-made composable lambdas for the player's icons. Each one draws a drawable resource
 * with no content description. Because they live in an object, callers get the same lambda
 * instances on every recomposition rather than new ones.
 */
package player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.theme.LocalAppColors
import tv.app1001.android.R

object ComposableSingletons {

    /**
     * This is the only icon that sets ContentScale.Fit; the others use Image's default scaling.
     */
    val fastForwardIcon: @Composable () -> Unit = {
        androidx.compose.foundation.Image(
            painter = painterResource(id = R.drawable.icn_forward_10),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
    }

    val rewindIcon: @Composable () -> Unit = {
        androidx.compose.foundation.Image(
            painter = painterResource(id = R.drawable.icn_backward_10),
            contentDescription = null,
        )
    }

    val shareIcon: @Composable () -> Unit = {
        androidx.compose.foundation.Image(
            painter = painterResource(id = R.drawable.share_arrow),
            contentDescription = null,
        )
    }

    /**
     * The tint is read from LocalAppColors each time the lambda composes, so the icon follows
     * whichever theme colours are provided at the call site.
     */
    val settingsIcon: @Composable () -> Unit = {
        androidx.compose.foundation.Image(
            painter = painterResource(id = R.drawable.baseline_settings_24),
            contentDescription = null,
            colorFilter = ColorFilter.tint(LocalAppColors.current.iconColor)
        )
    }
}
