/*
 * Reports CastError.Unknown to onEvent each time it is invoked.
 */
package app.navigation2

import player.ui.CastError

internal class SignalEventEmitter(private val onEvent: (CastError) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(CastError.Unknown)
    }
}
