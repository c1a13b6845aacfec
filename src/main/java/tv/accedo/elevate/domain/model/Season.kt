/*
 * Models one season of a show as an Asset, holding its episode list together with a season number
 * and show id.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Only id is required, so kotlinx decoding fills any missing field with its default. episodeCount
 * is stored apart from episodes and is never computed from it, so the two can differ.
 */
@Serializable
@Parcelize
data class Season(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    override val externalUrl: String? = null,
    val seasonNumber: Int = 0,
    val showId: String = "",
    val episodes: List<Episode> = emptyList(),
    val episodeCount: Int = 0,
) : Asset, java.io.Serializable, Parcelable
