package app.control.model

import kotlinx.serialization.Serializable

/**
 * A CMS page as read by PageSerializer: its template, menu, containers and theme colours.
 */
@Serializable
data class Page2(
    val id: String = "",
    val title: String = "",
    val type: PageType = PageType.EMPTY,
    val content: String = "",
    val menu: List<MenuItem> = emptyList(),
    val containerList: List<ContainerItem> = emptyList(),
    val colorsMap: Map<String, Int> = emptyMap(),
    val slug: String = "",
    val initialActiveIndexForMenu: Int = 0,
) {
    /** The page templates, in the order of the app's page templates (PageDomainMapper maps them by ordinal). */
    enum class PageType {
        MODULAR,
        FILTER,
        MY_CONTENT,
        EPG,
        SEARCH,
        SHOW_DETAIL,
        MOVIE_DETAIL,
        PROGRAM_DETAIL,
        PROFILE,
        CATEGORY,
        VIEW_ALL,
        SIGN_IN,
        DOWNLOADS,
        MORE,
        MORE_SETTINGS,
        LANGUAGE_SELECTOR,
        TERMS_AND_COND,
        HELP,
        SUBSCRIPTION,
        EMPTY,
    }

    companion object {
        /** The page of a menu item whose page could not be read. */
        val Default = Page2()
    }
}
