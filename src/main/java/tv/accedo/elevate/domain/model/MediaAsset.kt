package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Defines a content that can be played with the player and publicly exposed.
 */
@Serializable
sealed class MediaAsset : Asset, Parcelable, java.io.Serializable {
    abstract val media: String
    abstract val duration: Long
    abstract val country: String
    abstract val provider: String
    abstract val publishDateRaw: String
    abstract val publishDate: Long

    abstract val casts: List<String>
    abstract val directors: List<String>
    abstract val producers: List<String>
    abstract val genres: List<Genre>

    abstract val watchedPosition: Long

    /**
     * Fraction of the duration already watched; 0 when the position or the duration is not known.
     */
    val watchedProgress: Float
        get() = if (watchedPosition > 0 && duration > 0) {
            // Example: position 30000 and duration 120000 give 0.25. The result is not clamped, so
            // a position past the duration gives more than 1.
            watchedPosition.toFloat() / duration.toFloat()
        } else {
            0F
        }

    abstract val state: DownloadState
    abstract val downloadProgress: Float
    abstract val downloadBytes: Long
    abstract val downloadPath: String

    abstract val parentalRatings: List<ParentalRating>

}
