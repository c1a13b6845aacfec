/*
 * Handles a channel tab click. Clicking the page already shown runs the selection callback, and
 * clicking any other page scrolls the pager there with animation.
 */
package tv.accedo.elevate.feature.cyneren

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
class ChannelTabClickHandler(
    private val page: Int,
    private val pagerState: PagerState,
    private val onPageSelected: () -> Unit,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        if (page == pagerState.currentPage) {
            onPageSelected()
        } else {
            // The animated scroll suspends, so it is launched in the given scope rather than run
            // inside the click.
            scope.launch {

                ScrollToPageContinuation(
                    pagerState,
                    page
                )

            }
        }
    }
}
