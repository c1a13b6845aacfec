/*
 * Holds one locally stored asset record as a LocalAsset, covering bookmark progress, show, season
 * and episode placement, display metadata and premium status; every field except id has a default,
 * so an entry can be built from an id alone.
 */
package tv.accedo.elevate.data.local.model

import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Defaults: season and episode numbers are -1, bookmarkUpdateDate is read from the clock at
 * construction time, and images hold one default Image rather than being empty.
 */
data class UserLocalAssetEntity(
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
    override val mpegStreamDetails: StreamDetails? = null,
) : LocalAsset
