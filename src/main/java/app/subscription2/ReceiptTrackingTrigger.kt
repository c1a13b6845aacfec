/*
 * A parameterless action that hands ReceiptTrackingEvent to track on Analytics.getInstance().
 */
package app.subscription2

import analytics.Analytics2 as Analytics

object ReceiptTrackingTrigger : () -> Unit {

    override fun invoke() {
        Analytics.getInstance().track(ReceiptTrackingEvent)
    }
}
