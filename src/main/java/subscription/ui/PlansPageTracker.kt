/*
 * Overwrites the given analytics event's name to mark the plans page opening.
 */
package subscription.ui

import analytics.AnalyticsEvent

internal object PlansPageTracker : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "open_plans_page"
    }
}
