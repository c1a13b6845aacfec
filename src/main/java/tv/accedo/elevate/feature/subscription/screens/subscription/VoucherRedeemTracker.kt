/*
 * Names the event tracked when the subscribe button redeems a voucher; adds no attributes.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import analytics.AnalyticsEvent

internal object VoucherRedeemTracker : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.eventName = "voucher_selected"
    }
}
