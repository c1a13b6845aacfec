package navigation

import gj.NavigationMenuItem
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/**
 * Gives each top-navigation entry the route the main graph registers for its page's template: a
 * CMS page by its id, the EPG, downloads, settings and More screens by their fixed routes. Other
 * templates have no bottom-navigation destination and get an empty route.
 */
class NavMenuToNavigationItemMapperImpl : NavMenuToNavigationItemMapper {
    override fun map(menu: TopNavigationMenu): NavigationMenuItem {
        val page = menu.page
        val route = when (page.template) {
            Page.Template.CMS -> "page/{pageId}".replace("{pageId}", page.id)
            Page.Template.EPG -> "epg"
            Page.Template.DOWNLOADS -> "downloads"
            Page.Template.SETTINGS -> "settings"
            Page.Template.MORE -> "more"
            else -> ""
        }
        return NavigationMenuItem(menu.title, route, page)
    }
}
