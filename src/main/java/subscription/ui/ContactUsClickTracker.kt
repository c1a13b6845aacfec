/*
 * Overwrites the given analytics event's name to mark a voucher contact-us click.
 */
package subscription.ui

import analytics.AnalyticsEvent

internal object ContactUsClickTracker : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "voucher_contact-us_clicked"
    }
}
