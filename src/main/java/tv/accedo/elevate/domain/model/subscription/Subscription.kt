/*
 * Models one subscription decoded with kotlinx.serialization, where nearly every field is
 * optional.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only packageCode, read from package_code, lacks a default; priceCharged and error default to
 * non-null values, so an absent field differs from an explicit null.
 */
@Serializable
data class Subscription(
    val code: String? = null,
    val endDate: String? = null,
    val priceCharged: Double? = -1.0,
    val startDate: String? = null,
    val currencyCode: String? = null,
    val type: SubscriptionType? = null,
    val status: SubscriptionStatus? = null,
    val source: SubscriptionSource? = null,
    val error: ErrorType? = ErrorType.UNDEFINED,
    val paymentMethod: SubscriptionPaymentMethod? = null,
    @SerialName("package_code")
    val packageCode: Int
)
