/*
 * Serializable subscription record whose four string fields all default to null, so keys absent
 * from the input still decode.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionResponse(
    val startDate: String? = null,
    val endDate: String? = null,
    val subscriptionCode: String? = null,
    val status: String? = null,
)
