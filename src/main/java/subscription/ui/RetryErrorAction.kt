/*
 * Logs a retry analytics event picked from the payment state's error code, then dismisses.
 */
package subscription.ui

import analytics.Analytics2 as Analytics
import com.android.billingclient.api.BillingClient
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

class RetryErrorAction(
    private val state: PaymentState,
    private val onDismissed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Each listed code maps to one event name; any unmapped code gives null from else, which
        // skips the log, but onDismissed at the end runs either way.
        when (state.errorCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "service_disconnected_retry"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "service_unavailable_retry"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "billing_unavailable_retry"
            -3 -> "svod_retry_timeout_error"
            BillingClient.BillingResponseCode.ERROR -> "svod_return_later_server_issue"
            12 -> "svod_try_payment_network_issue"
            66 -> "svod_server_failed_retry"
            else -> null
        }?.let {
            Analytics.getInstance().log(it)
        }
        onDismissed()
    }
}
