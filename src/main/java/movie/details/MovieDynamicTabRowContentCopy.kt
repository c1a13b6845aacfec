/*
 * Composable that passes its modifier, pager state and tabs straight to TabsRow without adding
 * layout or state of its own.
 */
package movie.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.PagerState
import tv.accedo.elevate.domain.model.ContentDetailsTabType

@Composable
fun MovieDynamicTabRowContentCopy(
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
