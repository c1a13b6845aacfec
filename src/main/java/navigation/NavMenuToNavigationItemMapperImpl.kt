package navigation

import app.navigation.routes.HelpRoute
import app.navigation.routes.TermsAndConditionsRoute
import gj.NavigationMenuItem
import pl.LanguageRoutes
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/**
 * Gives each top-navigation entry the route the main graph registers for its page's template: a
 * CMS page by its id, the EPG, downloads, settings, More, My Content, profile and language screens
 * by their fixed routes, help and terms pages by their page URL (privacy uses the terms URL
 * pattern). Other templates have no destination and get an empty route.
 */
class NavMenuToNavigationItemMapperImpl : NavMenuToNavigationItemMapper {
    override fun map(menu: TopNavigationMenu): NavigationMenuItem {
        val page = menu.page
        val route = when (page.template) {
            Page.Template.CMS -> "page/{pageId}".replace("{pageId}", page.id)
            Page.Template.EPG -> "epg"
            Page.Template.DOWNLOADS -> "downloads"
            Page.Template.MORE_SETTINGS -> "settings"
            Page.Template.MORE -> "more"
            Page.Template.MY_CONTENT -> "my-content"
            Page.Template.PROFILE -> "profile"
            Page.Template.LANGUAGE_SELECTOR -> LanguageRoutes.LANGUAGE_SELECTOR
            Page.Template.HELP -> HelpRoute.instance.buildPageUrl(page)
            Page.Template.TERMS_AND_COND -> TermsAndConditionsRoute.instance.buildPageUrl(page)
            else -> ""
        }
        return NavigationMenuItem(menu.title, route, page, menu.icon)
    }
}
