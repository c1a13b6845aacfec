package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * Billing period of a subscription.
 */
@Serializable
enum class SubscriptionType { Monthly, Yearly }
