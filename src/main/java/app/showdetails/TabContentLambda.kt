/*
 * Holds the pager state, tab list and modifier, and when invoked from a composable context renders
 * ContentDetailsTabs with exactly those three values.
 */
package app.showdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.PagerState
import tv.accedo.elevate.domain.model.ContentDetailsTabType

class TabContentLambda(
    val pagerState: PagerState,
    val showTabItems: List<ContentDetailsTabType>,
    val modifier: Modifier,
    val `$changed`: Int,
    val `$default`: Int
) {
    @Composable
    operator fun invoke() {
        ContentDetailsTabs(
            pagerState = pagerState,
            tabs = showTabItems,
            modifier = modifier
        )
    }
}
