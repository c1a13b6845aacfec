/*
 * Renders the app-update error dialog as the content of an animated visibility block.
 */
package tv.accedo.elevate.app

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.casting.popup.AppUpdateErrorDialog
import app.di.ElevateUiState

class AnimatedVisibilityContent(
    private val activity: ElevateActivity,
    private val state: State<ElevateUiState>,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // A new OpenPlayStoreAction, built from the activity and UI state, is created on each
        // recomposition.
        AppUpdateErrorDialog(onConfirm = OpenPlayStoreAction(activity, state))
    }

}
