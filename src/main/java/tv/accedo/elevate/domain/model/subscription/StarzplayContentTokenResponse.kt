/*
 * Serializable status and token pair; absent fields decode as null.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class StarzplayContentTokenResponse(
    val status: String? = null,
    val token: String? = null,
)
