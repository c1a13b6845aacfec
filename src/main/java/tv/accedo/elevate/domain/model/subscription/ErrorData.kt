/*
 * Optional error details, kept as strings; missing fields deserialize to null.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ErrorData(
    val remainingTime: String? = null,
    val attempts: String? = null
)
