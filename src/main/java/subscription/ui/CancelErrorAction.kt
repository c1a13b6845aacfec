/*
 * Logs the cancel analytics event for the payment state, then calls the dismiss callback.
 */
package subscription.ui

import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

class CancelErrorAction(
    private val state: PaymentState?,
    private val onDismissed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        logSnackbarCancel(state)
        onDismissed()
    }
}
