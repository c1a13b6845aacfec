package app.mapper

import javax.inject.Inject

import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

import app.control.model.ContainerItem
import app.control.model.Page2

class PageDomainMapper @Inject constructor(
    val containerToDomainMapper: ContainerDomainMapper
) {
    /**
     * Menu item pages go through this same function, so mapping recurses until a page has no menu
     * items.
     */
    fun map(page: Page2): Page = Page(
        id = page.id,
        slug = page.slug,
        // Templates are matched by their declaration order in the CMS model
        template = when(page.type.ordinal)
        {
            // Reordering or inserting a CMS template entry silently changes which domain template
            // a page gets, and an ordinal above 19 throws.
            0 -> Page.Template.MODULAR
            1 -> Page.Template.FILTER
            2 -> Page.Template.MY_CONTENT
            3 -> Page.Template.EPG
            4 -> Page.Template.SEARCH
            5 -> Page.Template.SHOW_DETAIL
            6 -> Page.Template.MOVIE_DETAIL
            7 -> Page.Template.PROGRAM_DETAIL
            8 -> Page.Template.PROFILE
            9 -> Page.Template.CATEGORY
            10 -> Page.Template.VIEW_ALL
            11 -> Page.Template.SIGN_IN
            12 -> Page.Template.DOWNLOADS
            13 -> Page.Template.MORE
            14 -> Page.Template.MORE_SETTINGS
            15 -> Page.Template.LANGUAGE_SELECTOR
            16 -> Page.Template.TERMS_AND_COND
            17 -> Page.Template.HELP
            18 -> Page.Template.SUBSCRIPTION
            19 -> Page.Template.EMPTY
            else -> throw NoWhenBranchMatchedException()
        },
        title = page.title,
        topNavigationMenu = page.menu.map { TopNavigationMenu(
            it.icon,
            it.title,
            map(it.page),
            it.isDefault,
            it.isEnabled,
        ) },
        containers = page.containerList
            .filter {
                (it.query.isNotEmpty() && it.items.isEmpty()) ||
                        it.type == ContainerItem.ContainerType.CONTINUE_WATCHING ||
                        it.recommendationId.isNotEmpty()
            }
            .map {
            // Only containers that passed the filter get here: an unloaded query, continue
            // watching, or a recommendation lane.
            Container(
                it.title,
                when(it.type.ordinal){
                    // Ordinals 4, 5 and 10 all become a category carousel, 6 and 8 a portrait
                    // grid, 7 and 9 a wide grid, and any other ordinal throws.
                    0 -> Container.Template.Hero()
                    1 -> Container.Template.Carousel(Container.ItemType.ContinueWatching)
                    2 -> Container.Template.Carousel(Container.ItemType.Portrait)
                    3 -> Container.Template.Carousel(Container.ItemType.Wide)
                    4,
                    5,
                    10 -> Container.Template.Carousel(Container.ItemType.Category)
                    6 -> Container.Template.Grid(Container.ItemType.Portrait)
                    7 -> Container.Template.Grid(Container.ItemType.Wide)
                    8 -> Container.Template.Grid(Container.ItemType.Portrait)
                    9 -> Container.Template.Grid(Container.ItemType.Wide)

                    else -> throw NoWhenBranchMatchedException()
                },
                it.isViewAll,
                it.items.map { when(it.type.ordinal){

                    // Item ordinals 0 to 4 pick the asset type, and each item gets a single image.
                    // Any other ordinal throws, which fails the whole page mapping and not just
                    // this item.
                    0 -> Show(
                        id = it.id,
                        title = it.title,
                        images = listOf(
                            Image(url = AssetItemMapper.mapImageUrl(it.imageUrl))
                        )
                    )
                    1 -> Episode(
                        id = it.id,
                        title = it.title,
                        images = listOf(
                            Image(url = AssetItemMapper.mapImageUrl(it.imageUrl))
                        )
                    )
                    2 -> Season(
                        id = it.id,
                        title = it.title,
                        images = listOf(
                            Image(url = AssetItemMapper.mapImageUrl(it.imageUrl))
                        )
                    )
                    // Every category item is typed as MOVIE, whatever the source item holds.
                    3 -> Category(
                        id = it.id,
                        title = it.title,
                        images = listOf(
                            Image(url = AssetItemMapper.mapImageUrl(it.imageUrl))
                        ),
                        type = Category.Type.MOVIE
                    )
                    4 -> Movie(
                        id = it.id,
                        title = it.title,
                        images = listOf(
                            Image(url = AssetItemMapper.mapImageUrl(it.imageUrl))
                        )
                    )

                    else -> throw NoWhenBranchMatchedException()
                } },
                it.query,
                it.recommendationId,
                it.isLive
            )
        },
        initialActiveIndexForMenu = page.initialActiveIndexForMenu,
        contentText = page.content,
        colorsMap = page.colorsMap
    )
}
