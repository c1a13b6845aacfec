/*
 * Click callback that scrolls the pager to the tab matching a type; it only captures its inputs
 * and leaves the index lookup to ScrollToTabTypeCoroutine, launched anew on each invoke.
 */
package app.showdetails

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.ContentDetailsTabType

internal class ScrollToTabTypeAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val tabTypes: List<ContentDetailsTabType>,
    private val type: ContentDetailsTabType,
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = ScrollToTabTypeCoroutine(pagerState, tabTypes, type))
    }
}
