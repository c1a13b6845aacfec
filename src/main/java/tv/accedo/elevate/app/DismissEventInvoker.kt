package tv.accedo.elevate.app

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent
import kotlin.reflect.KFunction1

/**
 * Adapts a one-argument event callback into a no-argument dismiss action.
 */
class DismissEventInvoker(
    private val onDismiss: KFunction1<ActivityEvent, Unit>
): () -> Unit {
    override fun invoke() {
        // Dismissing emits a refresh request.
        return onDismiss(ActivityEvent.RefreshRequested)
    }

}
