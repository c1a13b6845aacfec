package app.navigation.routes

import androidx.navigation.NavDeepLink
import app.deeplink.DeepLinkRoute
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Route whose pattern contains a `{placeholder}` that is filled in with a page id.
 */
interface PageUrlTemplate : DeepLinkRoute {
    /**
     * Key is given without braces; the braces are added when substituting.
     */
    fun getPlaceholderKey(): String

    fun getSections(): List<NavDeepLink>

    fun getLocaleCode(): String

    companion object Defaults {
        // Replaces the "{placeholder}" part of the route with the given page id.
        fun replacePageId(template: PageUrlTemplate, pageId: String): String =
            template.route.replace("{${template.getPlaceholderKey()}}", pageId)
        /**
         * Same substitution using page.id; every occurrence is replaced, and a route lacking the
         * placeholder comes back unchanged.
         */
        fun replacePage(template: PageUrlTemplate, page: Page): String =
            template.route.replace("{${template.getPlaceholderKey()}}", page.id)
    }
    fun buildPageUrl(page: Page): String
}
