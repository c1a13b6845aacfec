package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * Store a subscription was bought in.
 */
@Serializable
enum class SubscriptionSource { PlayStore, AppStore }
