/*
 * Serializable user response with its payload under the JSON key "data", plus status and
 * permissions, all nullable.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SuperCellUserResponse(
    @SerialName("data")
    val superCellData: SuperCellData?,
    val status: Int?,
    val permissions: List<String>?,
)
