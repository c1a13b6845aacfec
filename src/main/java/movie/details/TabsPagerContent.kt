/*
 * Draws the tabs inside TabsRow's TabRow. Each tab type takes its index from the list and is
 * selected when that index equals pagerState.currentPage. Each tab also receives a click launcher
 * built from the shared coroutine scope and pager state. Recommendations and trailer tabs share
 * size and highlight color but differ in unselected background and in launcher.
 */
package movie.details

import com.google.accompanist.pager.PagerState

import androidx.compose.material.Tab

import kotlinx.coroutines.CoroutineScope

import androidx.compose.runtime.Composable

import app.theme.LocalAppColors

import tv.accedo.elevate.domain.model.ContentDetailsTabType

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/**
 * Content of [TabsRow]: one tab for each entry of [tabs], highlighted when it is the pager's current page.
 */
class TabsPagerContent(
  private val tabs: List<ContentDetailsTabType>,
  private val pagerState: PagerState,
  private val scope: CoroutineScope
) {
  @Composable
  operator fun invoke() {
    // indexOf returns the first match, so a type listed twice would give both tabs the same index;
    // ContentDetails adds each type at most once.
    tabs.forEach { type ->
      val index = tabs.indexOf(type)
      when (type) {
        ContentDetailsTabType.RECOMMENDATIONS -> {
          val isSelected = pagerState.currentPage == index
          val tabModifier = androidx.compose.ui.Modifier.padding(4.dp).height(56.dp)
          // An unselected recommendations tab keeps the theme background, whereas an unselected
          // trailer tab below is transparent.
          val color = if (pagerState.currentPage == index) {
            LocalAppColors.current.highlight
          } else {
            LocalAppColors.current.background
          }
          val backgroundModifier = tabModifier.background(color, androidx.compose.foundation.shape.RoundedCornerShape(12.dp))
          // This launcher gets no index, unlike the trailer tab's ScrollToPageLauncher, which
          // receives its own position.
          Tab(
            isSelected,
            ScrollToFirstPageLauncher(scope, pagerState),
            backgroundModifier,
            text = { MoreLikeThisLabel(pagerState, index) },
          )
        }
        ContentDetailsTabType.TRAILER -> {
          val isSelected = pagerState.currentPage == index
          val tabModifier = androidx.compose.ui.Modifier.padding(4.dp).height(56.dp)
          val color = if (pagerState.currentPage == index) {
            LocalAppColors.current.highlight
          } else {
            androidx.compose.ui.graphics.Color.Transparent
          }
          val backgroundModifier = tabModifier.background(color, androidx.compose.foundation.shape.RoundedCornerShape(12.dp))
          Tab(
            isSelected,
            ScrollToPageLauncher(scope, pagerState, index),
            backgroundModifier,
            text = { TrailerLabel(pagerState, index) },
          )
        }
        // Episodes and any other type get no tab here.
        ContentDetailsTabType.EPISODES -> {}
        else -> {}
      }
    }
  }
}
