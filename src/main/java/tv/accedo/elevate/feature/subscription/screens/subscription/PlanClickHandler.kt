/*
 * Tracks each plan click, as a voucher pick or a plan pick, before passing the plan on.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import analytics.Analytics2
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.OptionType

internal class PlanClickHandler(private val onPlanSelected: (Option) -> Unit) : (Option) -> Unit {
    override fun invoke(plan: Option) {
        if (plan.type == OptionType.redeemVoucher) {
            Analytics2.get().track(VoucherSelectedTracker)
        } else {
            Analytics2.get().track(SvodPlanSelectedTracker(plan))
        }
        // Called only after tracking, so the event is recorded before the selection logic runs.
        onPlanSelected.invoke(plan)
    }
}
