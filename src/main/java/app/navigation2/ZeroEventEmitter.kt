/*
 * Sends CastError.Unknown to onEvent whenever the callback is invoked.
 */
package app.navigation2

import player.ui.CastError

internal class ZeroEventEmitter(private val onEvent: (CastError) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(CastError.Unknown)
    }
}
