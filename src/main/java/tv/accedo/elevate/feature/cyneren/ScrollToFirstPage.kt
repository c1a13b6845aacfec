package tv.accedo.elevate.feature.cyneren

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)



suspend fun ScrollToFirstPage(
    pagerState: PagerState,
    enableDismiss: MutableState<Boolean>
) {
    /* jump back to the first page only while dismissing is disabled */

    if (!enableDismiss.value) {
            // Jumps straight to the first page without animating.
            pagerState.scrollToPage(0)
        }
}
