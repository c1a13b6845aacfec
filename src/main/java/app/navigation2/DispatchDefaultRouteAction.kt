/*
 * A no-argument action that sends the Resume activity event to the supplied callback each time it
 * runs.
 */
package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent

/**
 * Dispatches resume event to activity
 */
class DispatchDefaultRouteAction(
    private val callback: (ActivityEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(ActivityEvent.Resume)
    }
}
