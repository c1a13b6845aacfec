/*
 * Holds TabsRow's modifier, pager state and tabs so that invoke can call TabsRow again with them;
 * changed and changedFlags are stored but not passed on.
 */
package movie.details

import com.google.accompanist.pager.PagerState

import androidx.compose.runtime.Composable

import tv.accedo.elevate.domain.model.ContentDetailsTabType

/**
 * Runs [TabsRow] again when its scope is recomposed.
 */
class TabsRowRecompose(
  private val changed: Int,
  private val changedFlags: Int,
  private val modifier: androidx.compose.ui.Modifier,
  private val pagerState: PagerState,
  private val tabs: List<ContentDetailsTabType>
) {
  @Composable
  operator fun invoke() {
    TabsRow(
      modifier = modifier,
      pagerState = pagerState,
      tabs = tabs
    )
  }
}
