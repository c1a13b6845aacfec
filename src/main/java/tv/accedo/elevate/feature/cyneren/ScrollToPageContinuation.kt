/*
 * Animates the pager to the given page and suspends until the scroll finishes.
 */
package tv.accedo.elevate.feature.cyneren

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)



suspend fun ScrollToPageContinuation(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}
