/*
 * Names the event svod_plan_confirmed and attaches the selected plan's id.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import analytics.AnalyticsEvent
import subscription.ui.SubscriptionViewState

internal class SvodPlanConfirmedTracker(private val state: SubscriptionViewState) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.eventName = "svod_plan_confirmed"
        // With no selected plan the chain gives null, which toString() records as the text "null".
        event.addAttribute("planId", state.selectedPlan?.planId.toString())
    }
}
