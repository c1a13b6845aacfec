/*
 * Image of one kind with an aspect ratio and URLs, defaulting to a poster, zero ratio and empty
 * URLs.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Image(
    val type: Type = Type.Poster,
    val aspectRatio: Float = 0f,
    val templateUrl: String = "",
    val url: String = "",
): Parcelable, java.io.Serializable {
    /**
     * Kinds of image; Poster is the default kind.
     */
    enum class Type {
        Poster,
        PosterClean,
        Backdrop,
        BackdropClean,
        Logo,
        Banner
    }
}
