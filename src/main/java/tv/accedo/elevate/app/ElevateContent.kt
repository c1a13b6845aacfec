package tv.accedo.elevate.app

import android.content.Intent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.reflect.KFunction1
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import tv.accedo.elevate.domain.model.isp.ISPActivationState
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavHostController
import app.di.ElevateUiState
import androidx.navigation.compose.NavHost
import androidx.compose.ui.Alignment

/**
 * Root composable: a navigation host plus two animated popups stacked after it.
 */
class ElevateContent(
    private val navigator: NavHostController,
    private val _activity: ElevateActivity,
    private val _intent: State<Intent>,
    private val _splashVisible: MutableState<Boolean>,
    private val _onFinish: KFunction1<ActivityEvent, Unit>,
    private val todPopupVisible: State<Boolean>,
    private val _bannerState: State<ElevateUiState>,
    private val _activationState: State<ISPActivationState>
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        // Skip when the inputs are unchanged
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Navigation opens on the "splash" route.
            NavHost(
                navigator,
                "splash",
                null,
                null,
                ElevateNavGraphBuilder(_activity, _intent, _splashVisible, _onFinish),
                composer,
                56,
                12
            )
            // Reading the state here subscribes this composition, so toggling it recomposes and
            // animates the popup.
            val booleanValue = todPopupVisible.value
            val l = Alignment.Bottom
            // Visibility follows todPopupVisible, but the content is the app update dialog.
            AnimatedVisibility(
                booleanValue,
                null,
                fadeIn().plus(expandVertically(expandFrom = l)).plus(scaleIn(initialScale = 0.3f)),
                fadeOut().plus(shrinkVertically()).plus(scaleOut()),
                null,
                composableLambda(composer, 1901692082, AnimatedVisibilityContent(_activity, _bannerState)),
                composer,
                200064,
                18
            )
            // Shown only while the activation state reports an error; it uses the same enter and
            // exit transitions as the popup above.
            AnimatedVisibility(
                _activationState.value.isActivationError,
                null,
                fadeIn().plus(expandVertically(expandFrom = l)).plus(scaleIn(initialScale = 0.3f)),
                fadeOut().plus(shrinkVertically()).plus(scaleOut()),
                null,
                composableLambda(composer, -222766039, TodPopupContent(_onFinish)),
                composer,
                200064,
                18
            )
        }
    }
}
