package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Domain model of a movie (or a live asset, when [isLive]).
 *
 * @property trailerId Id of the movie's trailer, empty when it has none
 * @property isComingSoonContent The movie is announced but not yet playable
 */
@Serializable
@Parcelize
data class Movie(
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
    val trailerId: String = "",
    val isLive: Boolean = false,
    val isComingSoonContent: Boolean = false,
) : MediaAsset()
