/*
 * Forwards the player's progress and duration, unchanged, to the event callback as an
 * UpdateBookmark event.
 */
package tv.accedo.elevate.app

class BookmarkUpdateHandler(private val sendChannel: (ElevateActivityEvent) -> Unit) : (Long, Long) -> Unit {
    override fun invoke(progress: Long, duration: Long) {
        sendChannel(ElevateActivityEvent.UpdateBookmark(progress, duration))
    }
}
