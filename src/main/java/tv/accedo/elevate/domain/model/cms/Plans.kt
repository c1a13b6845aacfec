package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * The plans offered on the subscription screen.
 */
@Serializable
data class Plans(
    val options: List<Option>? = null,
    val title: String? = null,
)
