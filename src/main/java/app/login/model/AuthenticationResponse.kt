/*
 * Serializable authentication response carrying a single custom token string.
 */
package app.login.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthenticationResponse(
    val customToken: String
)
