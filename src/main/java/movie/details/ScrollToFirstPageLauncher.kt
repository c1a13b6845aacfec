/*
 * Function object that, each time it is invoked, launches a coroutine in scope animating the pager
 * back to page 0.
 */
package movie.details

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToFirstPageLauncher(
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            pagerState.animateScrollToPage(0)
        }
    }
}
