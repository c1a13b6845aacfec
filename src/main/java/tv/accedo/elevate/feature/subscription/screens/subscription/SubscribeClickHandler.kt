/*
 * Runs the subscribe click, redeeming a voucher or subscribing by the selected plan, then tracks
 * it.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import analytics.Analytics2
import subscription.ui.SubscriptionViewState
import tv.accedo.elevate.domain.model.cms.OptionType

internal class SubscribeClickHandler(
    private val state: SubscriptionViewState,
    private val onVoucherRedeem: () -> Unit,
    private val onSubscribe: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // A null selectedPlan makes this false, so the subscribe path runs.
        if (state.selectedPlan?.type == OptionType.redeemVoucher) {
            onVoucherRedeem.invoke()
            Analytics2.get().track(VoucherRedeemTracker)
        } else {
            onSubscribe.invoke()
            Analytics2.get().track(SvodPlanConfirmedTracker(state))
        }
    }
}
