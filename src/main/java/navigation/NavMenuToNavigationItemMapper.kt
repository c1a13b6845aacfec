package navigation

import gj.NavigationMenuItem
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/** Maps a configured top-navigation entry to a bottom-navigation item; an empty route drops the item. */
interface NavMenuToNavigationItemMapper {
    fun map(menu: TopNavigationMenu): NavigationMenuItem
}
