/*
 * Zero-argument callback that sends ShowCastDialog to onEvent on each invocation.
 */
package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent

internal class NavEventSender(private val onEvent: (ActivityEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(ActivityEvent.ShowCastDialog)
    }
}
