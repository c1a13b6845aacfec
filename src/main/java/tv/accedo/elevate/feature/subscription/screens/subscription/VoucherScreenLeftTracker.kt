/*
 * Sets the analytics event's name to voucher_screen_left, and CloseSubscriptionsAction passes it
 * to track.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import analytics.AnalyticsEvent

object VoucherScreenLeftTracker : (AnalyticsEvent) -> Unit {
  override fun invoke(event: AnalyticsEvent) {
    event.name = "voucher_screen_left"
  }
}
