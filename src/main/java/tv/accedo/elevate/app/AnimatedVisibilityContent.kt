package tv.accedo.elevate.app

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import popup.AppUpdateErrorDialog
import app.di.ElevateUiState

/**
 * Composable body for the animated overlay; invocation parameters are ignored and a new store
 * action is built on every call.
 */
class AnimatedVisibilityContent(
    private val activity: ElevateActivity,
    private val state: State<ElevateUiState>,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, i: Int) {
        // The dialog's action gets this activity and the current UI state.
        AppUpdateErrorDialog(0, 0, 0, OpenPlayStoreAction(activity, state), composer, 0, 7)
    }

}
