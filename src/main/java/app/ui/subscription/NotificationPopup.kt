/*
 * Shows the watchlist toast on a themed, shaped surface and closes it on its own after a delay.
 * NotificationPopup starts the timer and draws the content side by side, handing the same
 * onDismiss to both the timer and the toast's close button.
 */
package app.ui.subscription

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors as LocalColors
import app.theme.Dimens as ThemeTokens
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@Composable
fun NotificationPopup(
    modifier: Modifier = Modifier,
    isInWatchlist: Boolean,
    onDismiss: () -> Unit
) {
    NotificationPopupDismissTimer(onDismiss)
    NotificationPopupContent(modifier, isInWatchlist, onDismiss)
}

@Composable
fun NotificationPopupContent(
    modifier: Modifier = Modifier,
    isInWatchlist: Boolean,
    onDismiss: () -> Unit
) {
    val color = LocalColors.current.surface
    Surface(
        modifier = modifier,
        shape = ThemeTokens.popupShape,
        color = color,
        content = watchlistToastLambda(isInWatchlist, onDismiss)
    )
}

/** Calls [onDismiss] two seconds after the popup enters the composition. */
@Composable
fun NotificationPopupDismissTimer(
    onDismiss: () -> Unit
) {
    // Keying on Unit runs the effect once per entry into composition, so recomposition does not
    // restart the countdown, and leaving composition cancels the delay before onDismiss is
    // reached.
    LaunchedEffect(Unit) {
        delay(2.seconds)
        onDismiss()
    }
}
