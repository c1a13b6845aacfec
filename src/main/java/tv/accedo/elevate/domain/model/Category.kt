/*
 * An Asset tagged as movie or show; only id and type are required, and the rest default to empty
 * text and lists, free content and no external URL.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Parcelize builds the Parcelable code from the constructor properties.
 */
@Parcelize
data class Category(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = listOf(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    val type: Type,
    override val externalUrl: String? = null,
) : Asset, Parcelable {
    enum class Type {
        MOVIE, SHOW
    }
}
