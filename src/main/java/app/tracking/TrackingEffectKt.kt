/*
 * Tracks a ScreenEvent once on entering composition. The Unit key stops recompositions, even ones
 * with a changed name or type, from resending it.
 */
package app.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import analytics.Analytics2 as Analytics
import app.analytics.ScreenEvent

@Composable
fun trackEvent(name: String, type: String) = DisposableEffect(Unit) {
    Analytics.getInstance().track(ScreenEvent(name, type))
    onDispose { }
}
