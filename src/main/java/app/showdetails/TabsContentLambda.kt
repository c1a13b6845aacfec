/*
 * Holds a modifier, pager state and tab list, so that calling the instance from a composable
 * renders ContentDetailsTabs with them.
 */
package app.showdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import tv.accedo.elevate.domain.model.ContentDetailsTabType

internal class TabsContentLambda(
    private val modifier: Modifier,
    private val pagerState: PagerState,
    private val tabs: List<ContentDetailsTabType>
) {
    /**
     * The opt-in is required because PagerState belongs to Accompanist's experimental pager API.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    operator fun invoke() {
        ContentDetailsTabs(
            modifier = modifier,
            pagerState = pagerState,
            tabs = tabs
        )
    }
}
