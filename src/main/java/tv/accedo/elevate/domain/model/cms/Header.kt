/*
 * Serializable header text, where each of the three fields defaults to null when absent.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Header(
    val description: String? = null,
    val subtitle: String? = null,
    val title: String? = null
)
