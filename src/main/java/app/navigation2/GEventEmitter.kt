/*
 * Zero-argument callback that emits the Resume activity event once per call.
 */
package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent

internal class GEventEmitter(private val onEvent: (ActivityEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(ActivityEvent.Resume)
    }
}
