/*
 * Shows the More menu list, turns an item click into a route callback, and records a More tracking
 * event.
 */
package app.navigation2

import app.tracking.trackEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import gj.NavigationMenuItem
import tv.accedo.elevate.app.ui.more.MoreNavList

@Composable
internal fun MoreScreenContent(items: () -> List<NavigationMenuItem>, onItemClick: (String, Boolean) -> Unit) {
    // Remembered per onItemClick, so the adapter is rebuilt only when the callback changes.
    val onItemClick = remember(onItemClick) { MoreTabItemClick(onItemClick) }
    MoreNavList(
        moreNavMenus = items,
        onNavItemClick = onItemClick,
    )
    trackEvent("More", "more")
}
