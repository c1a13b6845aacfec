/*
 * Maps a content container to a "view all" route and navigates to it with the flag true. The
 * container's template item type selects one of three route shapes: continue-watching,
 * recommendations or a generic category listing. ViewAllNavigation.buildRoute builds each route,
 * and every route carries the container's live-content flag.
 */
package app.navigation2

import categories.Template
import categories.ViewAllNavigation
import categories.ViewAllType
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

internal class SeeAllNavigationBinding(
    private val navigator: ElevateAppNavigator
) : (Container) -> Unit {
    override fun invoke(container: Container) {
        val template = when (container.template.itemType) {
            // Continue-watching rails keep the container title but use a fixed query string in
            // place of the container's own query.
            Container.ItemType.ContinueWatching -> {
                ViewAllNavigation.arguments.let {
                    ViewAllNavigation.buildRoute(
                        categoryTitle = container.title,
                        query = "Continue Watching",
                        viewAllType = ViewAllType.CONTINUE_WATCHING,
                        itemType = Template.CONTINUE_WATCHING,
                        isLiveRails = container.isLiveContent
                    )
                }
            }

            // Both recommendation kinds share one route, whose title comes from the moreLikeThis
            // string resource instead of the container title.
            Container.ItemType.MovieRecommendations,
            Container.ItemType.ShowRecommendations -> {
                ViewAllNavigation.arguments.let {
                    ViewAllNavigation.buildRoute(
                        categoryTitle = navigator.resources.getString(R.string.moreLikeThis),
                        query = container.query,
                        viewAllType = ViewAllType.RECOMMENDATIONS,
                        itemType = Template.RECOMMENDATIONS,
                        isLiveRails = container.isLiveContent
                    )
                }
            }

            else -> {
                // Any other item type becomes a category listing, where the inner when maps
                // Portrait, Wide and Category templates and falls back to WIDE for everything
                // else.
                ViewAllNavigation.arguments.let {
                    ViewAllNavigation.buildRoute(
                        categoryTitle = container.title,
                        query = container.query,
                        viewAllType = ViewAllType.CATEGORY,
                        itemType = when (container.template.itemType) {
                            is Container.ItemType.Portrait -> Template.PORTRAIT
                            is Container.ItemType.Wide -> Template.WIDE
                            is Container.ItemType.Category -> Template.CATEGORY
                            else -> Template.WIDE
                        },
                        isLiveRails = container.isLiveContent
                    )
                }
            }
        }
        navigator.navigateTo(template, true)
    }
}
