/*
 * Configures an analytics event by setting its name to the receipt-change identifier.
 */
package app.subscription2

import analytics.AnalyticsEvent as TrackingEvent

object ReceiptTrackingEvent : (TrackingEvent) -> Unit {

    override fun invoke(e: TrackingEvent) {
        e.name = "manage_sub_change_get_receipt"
    }
}
