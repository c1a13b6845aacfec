/*
 * Keeps the subscription from the popup. It tracks the keep event first, then clears the shared
 * flag to close the popup.
 */
package app.subscription2

import androidx.compose.runtime.MutableState
import analytics.getAnalytics as analytics

class KeepSubscriptionAction(
    private val enabledState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        analytics().track(KeepSubscriptionEvent)
        enabledState.value = false
    }
}
