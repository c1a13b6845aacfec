/*
 * Closes the voucher sheet: tracks an analytics event built by VoucherScreenLeftTracker, then
 * sends ToggleVoucherSheet(false) to the channel.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import analytics.Analytics2
import kotlin.reflect.KFunction1

class CloseSubscriptionsAction(private val channel: KFunction1<SubscriptionAction, Unit>) : () -> Unit {
  override fun invoke() {
    Analytics2.instance().track(VoucherScreenLeftTracker)
    channel(SubscriptionAction.ToggleVoucherSheet(false))
  }
}
