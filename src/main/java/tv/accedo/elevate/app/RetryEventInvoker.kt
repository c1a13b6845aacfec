package tv.accedo.elevate.app

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent
import kotlin.reflect.KFunction1

/**
 * Adapts the retry callback; it emits a back-pressed event.
 */
class RetryEventInvoker(
    private val onRetry: KFunction1<ActivityEvent, Unit>
) : () -> Unit {
    override fun invoke() {
        return onRetry(ActivityEvent.BackPressed)
    }

}
