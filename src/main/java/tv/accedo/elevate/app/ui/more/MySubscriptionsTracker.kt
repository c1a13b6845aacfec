/*
 * Callable that renames an analytics event to "my_subscriptions".
 */
package tv.accedo.elevate.app.ui.more

import analytics.AnalyticsEvent

object MySubscriptionsTracker : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "my_subscriptions"
    }
}
