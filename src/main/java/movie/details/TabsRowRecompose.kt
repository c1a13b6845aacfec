@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package movie.details

import com.google.accompanist.pager.PagerState

import kotlin.jvm.internal.Lambda

import androidx.compose.runtime.Composer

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
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, ignored: Int) {
    // The stored changed value is reused with its lowest bit set. The incoming second argument is
    // ignored, and changedFlags is passed on unchanged.
    TabsRow(
      changed = androidx.compose.runtime.updateChangedFlags(changed or 0x1),
      changedFlags = changedFlags,
      composer = composer,
      modifier = modifier,
      pagerState = pagerState,
      tabs = tabs
    )
  }
}
