/*
 * Turns a tab type into its pager index and animates there, so the page order follows the order of
 * the tabTypes list.
 */
package app.showdetails

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.domain.model.ContentDetailsTabType

internal class ScrollToTabTypeCoroutine(
    private val pagerState: PagerState,
    private val tabTypes: List<ContentDetailsTabType>,
    private val type: ContentDetailsTabType,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // indexOf compares with equals and returns the first match; for example, a type second in
        // the list sends the pager to page 1.
        val indexOfType = tabTypes.indexOf(type)
        pagerState.animateScrollToPage(page = indexOfType)
    }
}
