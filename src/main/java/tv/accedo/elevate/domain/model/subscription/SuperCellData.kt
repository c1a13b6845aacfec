package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * The "data" object of the SuperCell user-info response.
 */
@Serializable
data class SuperCellData(
    val username: String? = null,
)
