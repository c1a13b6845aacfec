/*
 * Serializable favorite entry holding an id, a name, internal and external asset types, and
 * banner, landscape and portrait image strings.
 */
package app.login.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so keys missing from the input decode without error.
 */
@Serializable
data class FavoriteItem(
    @SerialName("assettypeexternal")
    val assettypeexternal: String = "",
    @SerialName("assettypeinternal")
    val assettypeinternal: String = "",
    @SerialName("imagebanner")
    val imagebanner: String = "",
    @SerialName("imagelandscape")
    val imagelandscape: String = "",
    @SerialName("imageportrait")
    val imageportrait: String = "",
    val name: String = "",
    val id: String = ""
)
