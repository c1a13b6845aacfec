/*
 * Zero-argument callback that sends HideCastDialog to onEvent once per call.
 */
package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent

internal class TEventEmitter(private val onEvent: (ActivityEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(ActivityEvent.HideCastDialog)
    }
}
