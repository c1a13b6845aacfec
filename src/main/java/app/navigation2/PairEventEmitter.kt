/*
 * Emits ExitApp and then LanguageChanged to onEvent, in that order, on each call.
 */
package app.navigation2

import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent

internal class PairEventEmitter(private val onEvent: (ActivityEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(ActivityEvent.ExitApp)
        onEvent(ActivityEvent.LanguageChanged)
    }
}
