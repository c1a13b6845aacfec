@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package movie.details

import kotlin.coroutines.EmptyCoroutineContext

import com.google.accompanist.pager.PagerState

import androidx.compose.material.TabRow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.createCompositionCoroutineScope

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
  val restartComposer = composer.startRestartGroup(1469960914)
  // Bit 2 of changedFlags picks the default modifier over the passed one. ContentDetails passes 0,
  // so its own modifier is used.
  val rowModifier = if (changedFlags and 2 != 0) androidx.compose.ui.Modifier else modifier
  // With no pages or no tabs nothing is drawn, but a restart block is still registered with the
  // same arguments.
  if (pagerState.pageCount == 0) {
    restartComposer.endRestartGroup()?.updateScope(TabsRowNoPagesRecompose(changed, changedFlags, rowModifier, pagerState, tabs))
    return
  }
  if (tabs.isEmpty()) {
    restartComposer.endRestartGroup()?.updateScope(TabsRowNoTabsRecompose(changed, changedFlags, rowModifier, pagerState, tabs))
    return
  }

  // Coroutine scope tied to this composition, kept across recompositions
  restartComposer.startReplaceableGroup(773894976)
  restartComposer.startReplaceableGroup(-492369756)
  val remembered = restartComposer.rememberedValue()
  // The holder is built only when nothing was stored yet. Later passes reuse it, so every tab gets
  // the same scope.
  val scopeHolder = if (remembered === Composer.Empty) CompositionScopedCoroutineScopeCanceller(createCompositionCoroutineScope(EmptyCoroutineContext, restartComposer)).also { restartComposer.updateRememberedValue(it) } else remembered
  restartComposer.endReplaceableGroup()
  val coroutineScope = (scopeHolder as CompositionScopedCoroutineScopeCanceller).coroutineScope
  restartComposer.endReplaceableGroup()

  val currentPage = pagerState.currentPage
  restartComposer.startReplaceableGroup(2078440337)
  val colors = restartComposer.consume(LocalAppColors)
  restartComposer.endReplaceableGroup()
  val backgroundColor = colors.background
  restartComposer.startReplaceableGroup(2078440337)
  val contentColors = restartComposer.consume(LocalAppColors)
  restartComposer.endReplaceableGroup()
  TabRow(
    currentPage,
    rowModifier,
    backgroundColor,
    contentColors.background,
    null,
    null,
    androidx.compose.runtime.internal.composableLambda(restartComposer, -1601010582, TabsPagerContent(tabs, pagerState, coroutineScope)),
    restartComposer,
    changed and 0x70 or 0x180000,
    48
  )
  restartComposer.endRestartGroup()?.updateScope(TabsRowRecompose(changed, changedFlags, rowModifier, pagerState, tabs))
}
