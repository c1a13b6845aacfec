/*
 * Composable that forwards its pager state, modifier and tab list unchanged to TabsRow, adding no
 * layout or state of its own.
 */
package movie.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.PagerState
import tv.accedo.elevate.domain.model.ContentDetailsTabType

@Composable
fun MovieDynamicTabRowContent(
    pagerState: PagerState,
    modifier: Modifier,
    tabs: List<ContentDetailsTabType>
) {
    TabsRow(
        modifier = modifier,
        pagerState = pagerState,
        tabs = tabs
    )
}
