/*
 * Callable that sends ActivityEvent.Resume to the given event handler on each invocation.
 */
package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent

class OverviewAction(private val onOverview: (ActivityEvent) -> Unit) : () -> Unit {
    override fun invoke(): Unit = onOverview.invoke(ActivityEvent.Resume)
}
