/*
 * Builds the activity's screen: a navigation host starting at the "splash" route, plus two
 * animated overlays. One shows the app-update error dialog while todPopupVisible is true; the
 * other shows the TOD error popup while the activation state reports an activation error.
 */
package tv.accedo.elevate.app

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import tv.accedo.elevate.domain.model.isp.ISPActivationState
import app.di.ElevateUiState

class ElevateContent(
    private val navigator: NavHostController,
    private val _activity: ElevateActivity,
    private val _intent: State<Intent?>,
    private val _splashVisible: MutableState<Boolean>,
    private val _onFinish: (ElevateActivityEvent) -> Unit,
    private val todPopupVisible: State<Boolean>,
    private val _bannerState: State<ElevateUiState>,
    private val _activationState: State<ISPActivationState>
) {

    @Composable
    operator fun invoke() {
        NavHost(
            navigator,
            "splash",
            builder = ElevateNavGraphBuilder(_activity, _intent, _splashVisible, _onFinish),
        )
        // Reading the State value subscribes this composable, so a change recomposes it and
        // toggles the overlay.
        val booleanValue = todPopupVisible.value
        val l = Alignment.Bottom
        // Both overlays fade in, expand from the bottom edge and scale up from 30% size, then
        // fade, shrink and scale out on exit.
        AnimatedVisibility(
            booleanValue,
            enter = fadeIn() + expandVertically(expandFrom = l) + scaleIn(initialScale = 0.3f),
            exit = fadeOut() + shrinkVertically() + scaleOut(),
        ) {
            AnimatedVisibilityContent(_activity, _bannerState)(this)
        }
        AnimatedVisibility(
            _activationState.value.isActivationError,
            enter = fadeIn() + expandVertically(expandFrom = l) + scaleIn(initialScale = 0.3f),
            exit = fadeOut() + shrinkVertically() + scaleOut(),
        ) {
            // Dismissing this popup sends a RefreshRequested event through _onFinish.
            TodPopupContent(_onFinish)(this)
        }
    }
}
