/*
 * Confirms cancellation from the popup. It records the popup-cancel analytics event, clears the
 * shared popup flag, and then opens the store's subscription-management page in another activity
 * through ACTION_VIEW.
 */
package app.subscription2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import analytics.getAnalytics as analytics

class CancelPopupConfirmAction(
    private val context: Context,
    private val enabledState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        analytics().track(PopupCancelSubEvent)
        enabledState.value = false
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/account/subscriptions")
        )
        context.startActivity(intent)
    }
}
