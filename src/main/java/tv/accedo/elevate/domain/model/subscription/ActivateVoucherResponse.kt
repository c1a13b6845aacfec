/*
 * Carries a voucher activation result for kotlinx.serialization; every field defaults to null, so
 * missing keys decode without error.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ActivateVoucherResponse(
    val orderId: String? = null,
    val subscriptionEndDate: String? = null,
    val success: Boolean? = null,
    val status: String? = null,
    val code: String? = null,
    val errorData: ErrorData? = null,
    val error: String? = null,
    val message: String? = null,
)
