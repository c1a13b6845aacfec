/*
 * Serializable pair of a required status string and a value that may be null.
 */
package tv.accedo.elevate.domain.model.safeMode

import kotlinx.serialization.Serializable

@Serializable
data class SafeModeResponse(
    val status: String,
    val value: String?
)
