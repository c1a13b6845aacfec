/*
 * Holds one locally stored asset as an immutable value implementing LocalAsset, where only id must
 * be given and every other field has a default.
 */
package tv.accedo.elevate.data.local.model

import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Season and episode numbers default to -1, position and duration to 0, and bookmarkUpdateDate is
 * read from the clock at construction, so copy() keeps the earlier time.
 */
data class AnonLocalAssetEntity(
    override val id: String,
    override val showId: String = "",
    override val seasonId: String = "",
    override val seasonNumber: Int = -1,
    override val episodeNumber: Int = -1,
    override val watchedPosition: Long = 0,
    override val totalDuration: Long = 0,
    override val bookmarkUpdateDate: Long = System.currentTimeMillis(),
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(Image()),
    override val type: String = "",
    override val isFavorite: Boolean = false,
    override val subtype: String = "",
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    override val mpegStreamDetails: StreamDetails? = null
) : LocalAsset
