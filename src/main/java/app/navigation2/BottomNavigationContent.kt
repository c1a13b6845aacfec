/*
 * Renders one bottom navigation item per menu entry into the given RowScope, in list order. Each
 * item's highlight comes from the onItemSelected predicate. Its icon is a drawable looked up by
 * name, and its label is the entry's title, or a fixed string for MORE pages. A click routes the
 * navigator to the item's route with DefaultNavOptions, then logs two analytics events.
 */
package app.navigation2

import androidx.compose.material.ContentAlpha
import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gj.NavigationMenuItem
import navigation.DefaultNavOptions
import navigation.ElevateAppNavigator
import androidx.compose.ui.res.stringResource
import tv.accedo.elevate.domain.model.cms.Page
import tv.app1001.android.R
import app.theme.LocalAppColors
import analytics.Analytics2

class BottomNavigationContent(
    private val items: List<NavigationMenuItem>,
    private val onItemSelected: (NavigationMenuItem) -> Boolean,
    private val home: ElevateAppNavigator,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        for (item in items) {
            // onItemSelected works as a predicate. It is asked again for every item on each
            // recomposition, so it must return the current selection.
            val selected = onItemSelected.invoke(item)
            val appColors = LocalAppColors.current
            val selectedColor = appColors.content
            // Unselected items reuse the same content color at medium alpha, so the two states
            // differ only in opacity.
            val unselectedColor = appColors.content.copy(alpha = ContentAlpha.medium)
            scope.BottomNavigationItem(
                selected = selected,
                onClick = {
                    val menuItem = item
                    val route = menuItem.route
                    home.navigateToBottomBarRoute(route, DefaultNavOptions)
                    val firstRoute = items.first().route
                    val menuRoute = menuItem.route
                    if (firstRoute == menuRoute) {
                        // The first entry counts as home. The check compares routes, not items, so
                        // any entry that shares the first entry's route also logs
                        // homepage.enter-page. With items [home, movies], a movies click logs
                        // screen.change. items.first() cannot fail here because the clicked item
                        // belongs to the list.
                        Analytics2.instance().track {
                            name = "homepage.enter-page"
                            addParam("menuTitle", menuItem.title)
                        }
                    } else {
                        Analytics2.instance().track {
                            name = "screen.change"
                            addParam("menuTitle", menuItem.title)
                        }
                    }
                    Analytics2.instance().track {
                        // This event is logged on every click, after the page event from either
                        // branch.
                        name = "action.click.menu"
                        addParam("menuTitle", menuItem.title)
                    }
                },
                icon = {
                    val modifier = Modifier.size(24.dp)
                    var iconResId = R.drawable.icon_placeholder
                    val iconName = item.icon
                    try {
                        // The icon field names a drawable in this app's package. A name that is
                        // renamed or missing falls back to the placeholder without any error.
                        val identifier = context.resources.getIdentifier(
                            iconName,
                            "drawable",
                            context.packageName
                        )
                        // getIdentifier returns 0 for unknown names
                        if (identifier != 0) {
                            iconResId = identifier
                        }
                    } catch (e: Exception) {
                        // keep the placeholder icon
                    }
                    val painter = painterResource(iconResId)
                    Icon(
                        painter,
                        item.title,
                        modifier = modifier
                    )
                },
                label = {
                    val menuItem = item
                    val template = menuItem.page.template
                    val labelText = if (template == Page.Template.MORE) {
                        // Pages with the MORE template always show the localized string instead of
                        // their title.
                        stringResource(R.string.more)
                    } else {
                        menuItem.title
                    }
                    Text(
                        text = labelText,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Visible,
                        softWrap = false,
                        maxLines = 1
                    )
                },
                selectedContentColor = selectedColor,
                unselectedContentColor = unselectedColor
            )
        }
    }
}
