/*
 * Holds the subscription screen state, which starts loading with no subscription.
 */
package app.subscription2

import tv.accedo.elevate.domain.model.subscription.Subscription

data class SubscriptionPlanViewState(
    val subscription: Subscription? = null,
    val isLoading: Boolean = true,
    val baseImageUrl: String = ""
)
