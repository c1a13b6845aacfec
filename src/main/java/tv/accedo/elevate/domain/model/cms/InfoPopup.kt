/*
 * Serializable popup text: title, body and button label, each nullable and defaulting empty.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class InfoPopup(
    val title:       String? = "",
    val body:        String? = "",
    val buttonLabel: String? = "",
)
