package app.navigation2

import categories.ViewAllNavigation
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

internal class SeeAllNavigationBinding(
    private val navigator: ElevateAppNavigator
) : (Container) -> Unit {
    override fun invoke(container: Container) {
        // The layout and column count depend on the item type, and the resulting route is always
        // pushed onto the back stack.
        val template = when (container.template.itemType) {
            Container.ItemType.ContinueWatching -> {
                ViewAllNavigation.arguments.let {
                    ViewAllNavigation.buildRoute(
                        title = container.title,
                        query = "Continue Watching",
                        layoutType = 1,
                        numOfColumns = 5,
                        isLiveContent = container.isLiveContent
                    )
                }
            }

            Container.ItemType.MovieRecommendations,
            Container.ItemType.ShowRecommendations -> {
                ViewAllNavigation.arguments.let {
                    ViewAllNavigation.buildRoute(
                        title = navigator.resources.getString(R.string.moreLikeThis),
                        query = container.query,
                        layoutType = 2,
                        numOfColumns = 4,
                        isLiveContent = container.isLiveContent
                    )
                }
            }

            else -> {
                ViewAllNavigation.arguments.let {
                    ViewAllNavigation.buildRoute(
                        title = container.title,
                        query = container.query,
                        layoutType = 3,
                        numOfColumns = when (container.template.itemType) {
                            is Container.ItemType.Portrait -> 2
                            is Container.ItemType.Wide -> 1
                            is Container.ItemType.Category -> 3
                            else -> 1
                        },
                        isLiveContent = container.isLiveContent
                    )
                }
            }
        }
        navigator.push(template, addToBackStack = true)
    }
}
