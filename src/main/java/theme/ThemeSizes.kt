package theme

import app.theme.AspectRatios
import tv.accedo.elevate.domain.model.cms.Container

/** Card sizes of a container's item type, as ratios of one side to the other. */
object ThemeSizes {
    /** Width of a card per unit of its height: portrait cards are taller than wide. */
    fun itemWidth(type: Container.ItemType): Float = when (type) {
        Container.ItemType.Portrait, Container.ItemType.MovieRecommendations -> AspectRatios.portrait()
        else -> AspectRatios.wide()
    }

    /** Height of a card per unit of its width. */
    fun itemHeight(type: Container.ItemType): Float = 1f / itemWidth(type)
}
