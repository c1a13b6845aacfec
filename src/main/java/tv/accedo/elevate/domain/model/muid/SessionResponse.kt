/*
 * Carries one sessionId string decoded with kotlinx.serialization; a missing sessionId fails
 * decoding.
 */
package tv.accedo.elevate.domain.model.muid

import kotlinx.serialization.Serializable

@Serializable
data class SessionResponse(
    val sessionId: String
)
