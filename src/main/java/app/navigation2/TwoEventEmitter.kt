/*
 * Emits OpenSettings and then CastDisconnected to onEvent, in that order, on every call.
 */
package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent

internal class TwoEventEmitter(private val onEvent: (ActivityEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(ActivityEvent.OpenSettings)
        onEvent(ActivityEvent.CastDisconnected)
    }
}
