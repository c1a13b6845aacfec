/*
 * Sets the event name for the popup's keep-subscription choice, as tracked by
 * KeepSubscriptionAction.
 */
package app.subscription2

import analytics.AnalyticsEvent

object KeepSubscriptionEvent : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "manage_sub_cancel_popup_keep_sub"
    }
}
