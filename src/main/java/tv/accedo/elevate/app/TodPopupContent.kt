/*
 * Composable content for the TOD error popup: it shows an ErrorDialog whose dismiss action
 * forwards a RefreshRequested event to the handler passed in.
 */
package tv.accedo.elevate.app

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.casting.popup.ErrorDialog

class TodPopupContent(
 private val onDismiss: (ElevateActivityEvent) -> Unit
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Remember the dismiss action, recreated only when the callback changes
        val dismiss = onDismiss
        val action = remember(dismiss) { DismissEventInvoker(dismiss) }
        ErrorDialog(onDismiss = action)
    }
}
