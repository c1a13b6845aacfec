package categories

import tv.accedo.elevate.domain.model.cms.Container

/**
 * What a view-all page lists: the locally watched items, the local recommendations, or (the
 * route's default) the assets of a CMS query.
 */
enum class ViewAllType {
    LOCAL_WATCHED_CONTENTS,
    LOCAL_RECOMMENDATION_CONTENTS,
    CATEGORY;

    /** The route segment; ViewAllViewModel compares it with these names. */
    fun string(): String = name
}

/**
 * The route segment of a container template, by its item type: the names ViewAllViewModel maps
 * back to a grid item type.
 */
fun Container.Template.string(): String =
    when (itemType) {
        Container.ItemType.Wide -> "WIDE"
        Container.ItemType.Portrait -> "PORTRAIT"
        Container.ItemType.ContinueWatching -> "CONTINUE_WATCHING"
        Container.ItemType.MovieRecommendations, Container.ItemType.ShowRecommendations -> "RECOMMENDATIONS"
        Container.ItemType.Category -> "CATEGORY"
    }
