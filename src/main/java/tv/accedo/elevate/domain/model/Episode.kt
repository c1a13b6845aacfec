package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Domain model representing a TV show episode.
 *
 * @property showId The parent show's ID
 * @property showTitle The parent show's title
 * @property seasonNumber The season number this episode belongs to
 * @property seasonId The season container ID
 * @property episodeNumber The episode number within the season
 * @property lastWatchedAt Last watch timestamp
 */
@Serializable
@Parcelize
data class Episode(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val directors: List<String> = emptyList(),
    override val country: String = "",
    override val producers: List<String> = emptyList(),
    override val provider: String = "",
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    override val externalUrl: String? = null,
    val mpegStreamDetails: StreamDetails? = null,
    val showId: String = "",
    var showTitle: String = "",
    val seasonNumber: Int = 0,
    val seasonId: String = "",
    val episodeNumber: Int = 0,
    val lastWatchedAt: Long = 0L,
) : MediaAsset()
