package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.Image

/**
 * A CMS page: its template decides which screen shows it; menu pages carry their own menu.
 *
 * @property entitledPage Content shown instead of this page's own once the user is entitled to it
 */
@Serializable
data class Page(
    val id: String = "",
    val title: String = "",
    val slug: String = "",
    val url: String = "",
    val template: Template = Template.EMPTY,
    val images: List<Image> = emptyList(),
    val topNavigationMenu: List<TopNavigationMenu> = emptyList(),
    val containers: List<Container> = emptyList(),
    val initialActiveIndexForMenu: Int = 0,
    val contentText: String = "",
    val colorsMap: Map<String, Int> = emptyMap(),
    val entitledPage: EntitledPage? = null,
) {
    val navigationMenus: List<TopNavigationMenu>
        get() = topNavigationMenu

    val containerList: List<Container>
        get() = containers

    @Serializable
    enum class Template {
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
        CMS,
        PLAYER,
    }

    companion object {
        val EMPTY = Page()
    }
}
