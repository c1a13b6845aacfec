/*
 * Click callback that launches, in the given scope, a coroutine animating the pager to a fixed
 * page index; each call starts a new coroutine.
 */
package app.showdetails

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollTabLaunchAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = ScrollToPageCoroutine(pagerState, page))
    }
}
