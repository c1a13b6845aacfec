package app.control.model

import kotlinx.serialization.Serializable

/**
 * A fixed item of a CMS container as read by AssetItemSerializer: the asset it opens and its image.
 */
@Serializable
data class ItemModel(
    val title: String,
    val id: String,
    val type: ItemType,
    val imageUrl: String,
) {
    /** The asset kinds, in the order PageDomainMapper maps them by ordinal. */
    enum class ItemType {
        SHOW,
        EPISODE,
        SEASON,
        CATEGORY,
        MOVIE,
    }
}
