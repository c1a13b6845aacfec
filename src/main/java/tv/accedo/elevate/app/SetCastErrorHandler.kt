/*
 * Wraps a received cast error in a SetCastStateError event and sends it through the event
 * callback.
 */
package tv.accedo.elevate.app

import player.ui.CastError

class SetCastErrorHandler(private val sendChannel: (ElevateActivityEvent) -> Unit) : (CastError) -> Unit {
    override fun invoke(castError: CastError) {
        sendChannel(ElevateActivityEvent.SetCastStateError(castError))
    }

}
