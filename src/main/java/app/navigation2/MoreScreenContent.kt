package app.navigation2

import analytics.TrackEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import menu.MenuItem
import tv.accedo.elevate.app.ui.more.MoreNavList

@Composable
internal fun MoreScreenContent(items: () -> List<MenuItem>, onItemClick: (String, Boolean) -> Unit) {
    // Keyed on onItemClick, so the wrapper is rebuilt only when that callback changes.
    val onItemClick = remember(onItemClick) { MoreTabItemClick(onItemClick) }
    MoreNavList(
        items = items,
        onMenuItemClick = onItemClick,
    )
    TrackEvent("More", "more")
}
