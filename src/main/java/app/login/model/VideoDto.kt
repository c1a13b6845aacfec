package app.login.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A video of the gateway's lists (bookmarks), its metadata in the custom_fields string map. */
@Serializable
data class VideoDto(
    val id: String = "",
    @SerialName("name")
    val title: String = "",
    val description: String = "",
    @SerialName("published_at")
    val publishedAt: String = "",
    val durationSeconds: Long = 0,
    @SerialName("custom_fields")
    val attributes: Map<String, String> = emptyMap(),
)
