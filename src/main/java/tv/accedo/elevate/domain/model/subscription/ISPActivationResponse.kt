/*
 * Carries an activation status string, null when the payload omits it.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ISPActivationResponse(
    val status: String? = null
)
