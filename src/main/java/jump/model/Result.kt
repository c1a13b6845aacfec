/*
 * Serializable content item used by both the search and recommendation responses; every property
 * has a default, so missing JSON keys still decode.
 */
package jump.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Most keys match property names, but required_package maps to packageCode, and the three image
 * fields accept null as well as their empty default.
 */
@Serializable
@SerialName("tv.accedo.elevate.service.jump.model.Result")
data class Result(
    val contentId: String = "",
    val contentType: String = "",
    val rank: Int = 0,
    val genres: List<String> = listOf(),
    @SerialName("imagebanner") val imagebanner: String? = "",
    @SerialName("imagelandscape") val imagelandscape: String? = "",
    @SerialName("imageportrait") val imageportrait: String? = "",
    val title: String = "",
    @SerialName("contenttypeexternal") val contenttypeexternal: String = "",
    @SerialName("is_premium")  val is_premium: Boolean = false,
    @SerialName("required_package") val packageCode: Int? = 0
)
