package app.control.model

import kotlinx.serialization.Serializable

/**
 * A CMS container as read by ContainerSerializer: its layout, fixed items, query and
 * recommendation lane.
 */
@Serializable
data class ContainerItem(
    val title: String,
    val type: ContainerType,
    val isViewAll: Boolean,
    val items: List<ItemModel>,
    val query: String,
    val recommendationId: String,
    val isLive: Boolean,
) {
    /** The container layouts, in the order PageDomainMapper maps them by ordinal. */
    enum class ContainerType {
        HERO_BANNER,
        CONTINUE_WATCHING,
        CAROUSEL_PORTRAIT,
        CAROUSEL_WIDE,
        CAROUSEL_CATEGORY,
        CAROUSEL_CATEGORY_PORTRAIT,
        GRID_HORIZONTAL_PORTRAIT,
        GRID_HORIZONTAL_WIDE,
        GRID_VERTICAL_PORTRAIT,
        GRID_VERTICAL_WIDE,
        CAROUSEL_CATEGORY_WIDE,
    }
}
