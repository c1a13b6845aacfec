/*
 * Function object that, on each invoke, launches a coroutine in the given scope animating the
 * pager to targetPage.
 */
package movie.details

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageLauncher(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val targetPage: Int
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            pagerState.animateScrollToPage(targetPage)
        }
    }
}
