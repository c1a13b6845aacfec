/*
 * Names an AnalyticsEvent for the cancel-subscription tap and is passed to track.
 */
package app.subscription2

import analytics.AnalyticsEvent

object CancelSubscriptionEvent : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "manage_sub_cancel_subscription"
    }
}
