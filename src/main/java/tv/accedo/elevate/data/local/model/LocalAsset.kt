package tv.accedo.elevate.data.local.model

import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * A locally stored asset (watch progress, favourite), kept apart for the anonymous and the
 * signed-in user.
 */
interface LocalAsset {
    val id: String
    val showId: String
    val seasonId: String
    val seasonNumber: Int
    val episodeNumber: Int
    val watchedPosition: Long
    val totalDuration: Long
    val bookmarkUpdateDate: Long
    val title: String
    val description: String
    val images: List<Image>
    val type: String
    val isFavorite: Boolean
    val subtype: String
    val premiumContentType: PremiumContentType
    val mpegStreamDetails: StreamDetails?
}
