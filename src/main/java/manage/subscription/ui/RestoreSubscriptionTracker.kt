package manage.subscription.ui

import analytics.AnalyticsEvent

/**
 * Names the event of a click on "restore subscription".
 */
internal object RestoreSubscriptionTracker : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "restore_subscription"
    }
}
