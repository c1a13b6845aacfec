/*
 * Behaves like ScrollTabLaunchAction: each invoke builds a ScrollToPageCoroutine for the fixed
 * page and launches it in the given scope.
 */
package app.showdetails

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToSelectedPageAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int,
) : () -> Unit {
    override fun invoke() {
        val coroutine = ScrollToPageCoroutine(pagerState, page)
        scope.launch(block = coroutine)
    }
}
