/*
 * Acts as a string action that sends its argument to the channel, wrapped in ActivateVoucher.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import kotlin.reflect.KFunction1

class SubscriptionSelectedAction(
  private val channel: KFunction1<SubscriptionAction, Unit>,
) : (String) -> Unit {
  override fun invoke(it: String) {
    channel(SubscriptionAction.ActivateVoucher(it))
  }
}
