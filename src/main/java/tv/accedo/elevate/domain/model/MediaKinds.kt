package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Something the player can play: an asset and where to start it. Built by the factories in
 * Media.kt.
 */
sealed class Media : Parcelable {
    abstract val asset: MediaAsset

    /**
     * Position to resume from, in milliseconds.
     */
    open val watchedPosition: Long
        get() = asset.watchedPosition

    /**
     * The media to play after this one, or null when nothing follows.
     */
    open fun next(): Media? = null
}

/**
 * An episode, with the episodes of its show so that the next one can follow.
 */
@Parcelize
data class EpisodeMedia(
    override val asset: Episode,
    val episodes: List<Episode>,
) : Media() {
    override fun next(): Media? {
        val index = episodes.indexOfFirst { it.id == asset.id }
        if (index < 0) return null
        return episodes.getOrNull(index + 1)?.let { EpisodeMedia(it, episodes) }
    }
}

@Parcelize
data class MovieMedia(override val asset: Movie) : Media()

/**
 * A downloaded asset played from [filePath].
 */
@Parcelize
data class DownloadMedia(
    val mediaAsset: MediaAsset,
    val filePath: String,
) : Media() {
    override val asset: MediaAsset
        get() = mediaAsset
}

@Parcelize
data class LiveMedia(override val asset: Program) : Media()

@Parcelize
data class TrailerMedia(override val asset: Trailer) : Media()
