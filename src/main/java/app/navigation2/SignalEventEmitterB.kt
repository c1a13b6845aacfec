/*
 * Zero-argument callback that sends CastError.Unknown to onEvent per call.
 */
package app.navigation2

import player.ui.CastError

internal class SignalEventEmitterB(private val onEvent: (CastError) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(CastError.Unknown)
    }
}
