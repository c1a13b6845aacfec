/*
 * Opens the cancel popup. It tracks the cancel-subscription event, then sets the shared flag that
 * the confirm, keep and dismiss actions clear.
 */
package app.subscription2

import androidx.compose.runtime.MutableState
import analytics.getAnalytics as analytics

class CancelSubscriptionAction(
    private val enabledState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        analytics().track(CancelSubscriptionEvent)
        enabledState.value = true
    }
}
