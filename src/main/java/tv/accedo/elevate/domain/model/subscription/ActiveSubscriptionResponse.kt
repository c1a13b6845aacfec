/*
 * Wraps a Subscription list that has no default, so it is required when deserializing.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ActiveSubscriptionResponse(val subscriptions: List<Subscription>)
