/*
 * Holds the one muid string decoded with kotlinx.serialization; a missing muid fails decoding.
 */
package tv.accedo.elevate.domain.model.muid

import kotlinx.serialization.Serializable

@Serializable
data class MuidResponse(
    val muid: String
)
