/*
 * Draws a tab row tied to a pager. The highlighted tab follows the pager's current page. A tap
 * hands the scope, pager, tab list and tab type to ScrollToTabTypeAction. Each label composable
 * gets the pager state and its own index.
 */
package app.showdetails

import androidx.compose.foundation.layout.height
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import com.google.accompanist.pager.PagerState
import tv.accedo.elevate.domain.model.ContentDetailsTabType

/**
 * The show's tab row (episodes, more like this) following [pagerState]; a tap scrolls the pager to
 * the tab's page. Nothing is shown while [tabs] is empty.
 */
@Composable
fun ContentDetailsTabs(
    pagerState: PagerState,
    tabs: List<ContentDetailsTabType>,
    modifier: Modifier = Modifier,
) {
    // Returning early also keeps tabs.size - 1 from reaching -1, since coerceIn(0, -1) throws.
    if (tabs.isEmpty()) return
    val scope = rememberCoroutineScope()
    // coerceIn keeps the index inside the row when the pager reports a page past the tabs: page 2
    // with two tabs selects tab 1.
    TabRow(
        selectedTabIndex = pagerState.currentPage.coerceIn(0, tabs.size - 1),
        modifier = modifier,
        backgroundColor = LocalAppColors.current.background,
        contentColor = LocalAppColors.current.primary,
    ) {
        tabs.forEachIndexed { index, type ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = ScrollToTabTypeAction(scope, pagerState, tabs, type),
                modifier = Modifier.height(56.dp),
                text = {
                    when (type) {
                        ContentDetailsTabType.EPISODES -> EpisodesTabLabel(pagerState, index)
                        ContentDetailsTabType.RECOMMENDATIONS -> MoreLikeThisTabLabel(pagerState, index)
                        // A TRAILER tab is drawn with no label text.
                        ContentDetailsTabType.TRAILER -> {}
                    }
                },
            )
        }
    }
}
