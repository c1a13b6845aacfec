/*
 * Turns a selected media item into a CheckSubscriptionStatusAndNavigate event on the event
 * callback.
 */
package tv.accedo.elevate.app

import tv.accedo.elevate.domain.model.Media

class MediaSelectedHandler(private val sendChannel: (ElevateActivityEvent) -> Unit) : (Media) -> Unit {
    override fun invoke(media: Media) {
        sendChannel(ElevateActivityEvent.CheckSubscriptionStatusAndNavigate(media))
    }
}
