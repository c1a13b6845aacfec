/*
 * Names a plan-click event and attaches the plan's id; PlanClickHandler uses it for each
 * non-voucher plan.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import analytics.AnalyticsEvent
import tv.accedo.elevate.domain.model.cms.Option

internal class SvodPlanSelectedTracker(private val plan: Option) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.eventName = "svod_plan_selected"
        event.addAttribute("planId", plan.planId.toString())
    }
}
