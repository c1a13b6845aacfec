package movie.details

import androidx.appcompat.widget.z_2

import com.google.accompanist.pager.PagerState

import h0.n8_2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import n0.w0_2

import app.theme.LocalAppColors

import tv.accedo.elevate.domain.model.ContentDetailsTabType

/**
 * Row of tabs that follows [pagerState]. Nothing is shown while the pager has no pages or [tabs] is empty.
 */
fun TabsRow(
  changed: Int,
  changedFlags: Int,
  composer: Composer,
  modifier: androidx.compose.ui.Modifier,
  pagerState: PagerState,
  tabs: List<ContentDetailsTabType>
) {
  val restartComposer = composer.i(1469960914)
  // Bit 2 of changedFlags picks the default modifier over the passed one. ContentDetails passes 0,
  // so its own modifier is used.
  val rowModifier = if (changedFlags and 2 != 0) androidx.compose.ui.Modifier.a_2.a else modifier
  // With no pages or no tabs nothing is drawn, but a restart block is still registered with the
  // same arguments.
  if (pagerState.pageCount == 0) {
    restartComposer.X()?.d = TabsRowNoPagesRecompose(changed, changedFlags, rowModifier, pagerState, tabs)
    return
  }
  if (tabs.isEmpty()) {
    restartComposer.X()?.d = TabsRowNoTabsRecompose(changed, changedFlags, rowModifier, pagerState, tabs)
    return
  }

  // Coroutine scope tied to this composition, kept across recompositions
  restartComposer.s(773894976)
  restartComposer.s(-492369756)
  val remembered = restartComposer.e0()
  // The holder is built only when nothing was stored yet. Later passes reuse it, so every tab gets
  // the same scope.
  val scopeHolder = if (remembered === Composer.a_2.a) z_2.e(w0_2.h(restartComposer), restartComposer) else remembered
  restartComposer.U(false)
  val coroutineScope = (scopeHolder as CompositionScopedCoroutineScopeCanceller).a
  restartComposer.U(false)

  val currentPage = pagerState.currentPage
  restartComposer.s(2078440337)
  val colors = restartComposer.x(LocalAppColors)
  restartComposer.U(false)
  val backgroundColor = colors.background
  restartComposer.s(2078440337)
  val contentColors = restartComposer.x(LocalAppColors)
  restartComposer.U(false)
  n8_2.b(
    currentPage,
    rowModifier,
    backgroundColor,
    contentColors.background,
    null,
    null,
    u0.b_2.b(restartComposer, -1601010582, TabsPagerContent(tabs, pagerState, coroutineScope)),
    restartComposer,
    changed and 0x70 or 0x180000,
    48
  )
  restartComposer.X()?.d = TabsRowRecompose(changed, changedFlags, rowModifier, pagerState, tabs)
}
