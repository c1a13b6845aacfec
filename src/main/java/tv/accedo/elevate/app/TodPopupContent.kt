package tv.accedo.elevate.app

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import kotlin.reflect.KFunction1
import app.casting.popup.ErrorDialog

/**
 * Popup body that shows an error dialog whose dismissal reports a refresh request.
 */
class TodPopupContent(
 private val onDismiss: KFunction1<ActivityEvent, Unit>
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    /**
     * rememberedValue returns an untyped value, so the cast below is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, i: Int) {
        // Remember the dismiss action, recreated only when the callback changes
        composer.startReplaceableGroup(1157296644)
        val dismiss = onDismiss
        val changed = composer.changed(dismiss)
        var action = composer.rememberedValue()
        // Without this reuse, every recomposition would hand the dialog a new action instance.
        if (changed || action == Composer.Empty) {
            action = DismissEventInvoker(dismiss)
            composer.updateRememberedValue(action)
        }
        composer.endReplaceableGroup()
        ErrorDialog(0, 0, 0, null, action as () -> Unit, null, composer, 0, 47)
    }
}
