package movie.details

import com.google.accompanist.pager.PagerState

import androidx.compose.material.TabRow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope

import app.theme.LocalAppColors

import tv.accedo.elevate.domain.model.ContentDetailsTabType

/**
 * Row of tabs that follows [pagerState]. Nothing is shown while the pager has no pages or [tabs] is empty.
 */
@Composable
fun TabsRow(
  modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
  pagerState: PagerState,
  tabs: List<ContentDetailsTabType>
) {
  // With no pages or no tabs nothing is drawn.
  if (pagerState.pageCount == 0) {
    return
  }
  if (tabs.isEmpty()) {
    return
  }

  // Coroutine scope tied to this composition, kept across recompositions; every tab gets the same
  // scope.
  val coroutineScope = rememberCoroutineScope()

  val currentPage = pagerState.currentPage
  val backgroundColor = LocalAppColors.current.background
  val contentColors = LocalAppColors.current
  TabRow(
    currentPage,
    modifier,
    backgroundColor = backgroundColor,
    contentColor = contentColors.background,
  ) {
    TabsPagerContent(tabs, pagerState, coroutineScope)()
  }
}
