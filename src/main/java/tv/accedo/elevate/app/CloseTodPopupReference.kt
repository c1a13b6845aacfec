/*
 * Closes the TOD popup by atomically resetting the view model's activation state to a non-loading
 * one, then tracks an exit event if the replaced state was showing the dialog.
 */
package tv.accedo.elevate.app

import analytics.Analytics2
import tv.accedo.elevate.domain.model.isp.ISPActivationState

class CloseTodPopupReference(
    private val receiver: ElevateViewModel
) : () -> Unit {
override fun invoke() {
    var value: ISPActivationState
    // Retries until the swap succeeds, so value is exactly the state that was replaced.
    do {
        value = receiver._ispActivationState.value
    } while (!receiver._ispActivationState.compareAndSet(value, ISPActivationState(isLoading = false)))

    // The state as it was before the reset: the popup that is being closed.
    if (value.showTodContentDialog) {

        if (receiver.pinSafeMode.value) {
            Analytics2.getInstance().track("tod_sport_loading_exit")
        } else {
            Analytics2.getInstance().track("tod_sport_access_exit")
        }
    }

    return
}
}
