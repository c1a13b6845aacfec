/*
 * Logs the cancel event for the payment state, then a fixed cancel-retry event, and only after
 * both calls the dismiss callback.
 */
package subscription.ui

import analytics.Analytics2 as Analytics
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

class CancelRetryPaymentAction(
    private val state: PaymentState?,
    private val onDismissed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        logSnackbarCancel(state)
        Analytics.getInstance().log("svod_cancel_retry_payment")
        onDismissed()
    }
}
