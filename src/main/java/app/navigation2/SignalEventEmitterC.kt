/*
 * Each invocation forwards CastError.Unknown to the supplied onEvent handler.
 */
package app.navigation2

import player.ui.CastError

internal class SignalEventEmitterC(private val onEvent: (CastError) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(CastError.Unknown)
    }
}
