/*
 * Suspend block handed to launch; it suspends while the pager animates its scroll to the stored
 * page index.
 */
package app.showdetails

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToPageCoroutine(
    private val pagerState: PagerState,
    private val page: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(page = page)
    }
}
