package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.Asset

/**
 * Only title and template must be present when decoding; every other field falls back to its
 * default if absent.
 */
@Serializable
data class Container(
    val title: String,
    val template: Template,
    val isViewAll: Boolean = false,
    val items: List<Asset> = emptyList(),
    val query: String = "",
    val recommendationId: String = "",
    val isLiveContent: Boolean = false,
) {
    /**
     * Only containers backed by a query load more pages. An empty query, the default, means the
     * container shows just its fixed items. View-all containers and Hero layouts never paginate,
     * whatever the query.
     */
    fun isPaginationEnabled() =
        query.isNotEmpty() && !isViewAll && template !is Template.Hero

    /**
     * Defines the layout of a container.
     * Each implementation provides the specific [itemType] (e.g., Portrait, Wide)
     * used by that layout for its items.
     */
    @Serializable
    sealed interface Template {
        val itemType: ItemType

        /**
         * Hero layout.
         * Supports an optional [itemType]. Defaulting to [ItemType.Wide].
         */
        @Serializable
        data class Hero(
            override val itemType: ItemType = ItemType.Wide,
        ) : Template

        /**
         * Carousel layout.
         * @property itemType The specific [ItemType] required for the items in this carousel.
         */
        @Serializable
        data class Carousel(
            override val itemType: ItemType,
        ) : Template

        /**
         * Grid layout.
         * @property itemType The specific [ItemType] required for the items in this grid.
         */
        @Serializable
        data class Grid(
            override val itemType: ItemType,
        ) : Template
    }

    /**
     * Defines the types of items in CMS model.
     */
    @Serializable
    sealed interface ItemType {
        /**
         * Each object's default serial name is its fully qualified class name, so renaming or
         * moving one changes what decoding expects.
         */
        @Serializable
        object Category : ItemType

        @Serializable
        object ContinueWatching : ItemType

        @Serializable
        object MovieRecommendations : ItemType

        @Serializable
        object Portrait : ItemType

        @Serializable
        object ShowRecommendations : ItemType

        @Serializable
        object Wide : ItemType
    }

    /**
     * Defines the orientation of the container.
     */
    @Serializable
    sealed interface Orientation {
        @Serializable
        object Horizontal : Orientation

        @Serializable
        object Vertical : Orientation
    }
}
