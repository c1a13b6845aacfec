/*
 * Names the event tracked when the voucher option is picked in the plan list; adds no attributes.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import analytics.AnalyticsEvent

internal object VoucherSelectedTracker : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.eventName = "voucher_selected"
    }
}
