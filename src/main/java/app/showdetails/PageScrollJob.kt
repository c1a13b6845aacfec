/*
 * Animates the pager to the given page, suspending until the scroll finishes.
 */
package app.showdetails

import com.google.accompanist.pager.PagerState

suspend fun PageScrollJob(pagerState: PagerState, newPage: Int) {
    pagerState.animateScrollToPage(newPage)
}
