/*
 * Carries a close button's label text and can be serialized with kotlinx.serialization.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class CloseButton(
    val label: String,
)
