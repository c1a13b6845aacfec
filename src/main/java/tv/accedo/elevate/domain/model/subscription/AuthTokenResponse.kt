/*
 * Token response model; both fields default to null, so either may be omitted.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class AuthTokenResponse(
    val status: String? = null,
    val token: String? = null,
)
