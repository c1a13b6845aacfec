/*
 * Callable that sends the NavigateHome activity event to the given callback.
 */
package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent

class SettingsEntryAction(private val callback: (ActivityEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        return callback.invoke(ActivityEvent.NavigateHome)
    }
}
