/*
 * Wraps ElevateViewModel.processEvent as a function value that forwards each activity event to the
 * model.
 */
package navigation

import tv.accedo.elevate.app.ElevateActivityEvent
import tv.accedo.elevate.app.ElevateViewModel

class ProcessEventFunction(private val model: ElevateViewModel) : (ElevateActivityEvent) -> Unit {
    override fun invoke(p: ElevateActivityEvent) = model.processEvent(p)
}
