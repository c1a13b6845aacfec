/*
 * Passes each activity event straight to the view model's processEvent.
 */
package tv.accedo.elevate.app

class ProcessEventReference(private val model: ElevateViewModel) : (ElevateActivityEvent) -> Unit {
    override fun invoke(event: ElevateActivityEvent) {
        model.processEvent(event)
    }

}
