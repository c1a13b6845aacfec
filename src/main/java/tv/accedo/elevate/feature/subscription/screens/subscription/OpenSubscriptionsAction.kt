/*
 * Acts as a no-argument action that sends RefreshPlans to the given channel.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import kotlin.reflect.KFunction1

class OpenSubscriptionsAction(private val channel: KFunction1<SubscriptionAction, Unit>) : () -> Unit {
  override fun invoke() {
    channel(SubscriptionAction.RefreshPlans)
  }
}
