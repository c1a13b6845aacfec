/*
 * Zero-argument callback that emits OpenSettings to onEvent each time it is called.
 */
package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent

internal class QEventEmitter(private val onEvent: (ActivityEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(ActivityEvent.OpenSettings)
    }
}
