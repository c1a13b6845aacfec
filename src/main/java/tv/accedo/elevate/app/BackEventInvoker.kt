package tv.accedo.elevate.app

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent
import kotlin.reflect.KFunction1

/**
 * Adapts the back callback; it emits a refresh request, not a back event.
 */
class BackEventInvoker(
   private val onBack: KFunction1<ActivityEvent, Unit>
) : () -> Unit {
      override fun invoke() = onBack(ActivityEvent.RefreshRequested)
}
