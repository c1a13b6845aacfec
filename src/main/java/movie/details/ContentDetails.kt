@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package movie.details

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalConfiguration

import com.google.accompanist.pager.Pager
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.PagerStateKt
import com.google.accompanist.placeholder.material.PlaceholderKt

import app.theme.Dimens

import kotlin.jvm.internal.Lambda

import androidx.compose.runtime.Composer

import scroll.AutoScrollDown

import app.theme.LocalAppColors
import theme.ThemeSizes

import trailer.PlayTrailer

import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.ContentDetailsTabType
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.subscription.PackageType

import ui.grid.AssetRowGrid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.unit.dp

/**
 * Tabs and pager with the recommendations and the trailer of [movie]; nothing is shown for coming soon content.
 */
fun ContentDetails(
  movie: Movie,
  showRecommendations: Boolean,
  recommendationsContainers: List<Container>,
  autoPlay: Boolean,
  onRecommendationsClick: (Asset) -> Unit,
  userSubscriptionType: PackageType,
  onClickAction: (Action) -> Unit,
  composer: Composer,
  changed: Int
) {
  val restartComposer = composer.startRestartGroup(-779581051)
  // Coming soon content returns before any pager state or tabs are created, so none of the details
  // are drawn.
  if (movie.isComingSoonContent()) {
    restartComposer.endRestartGroup()?.updateScope(ComingSoonRecompose(
      movie, showRecommendations, recommendationsContainers, autoPlay,
      onRecommendationsClick, userSubscriptionType, onClickAction, changed
    ))
    return
  }
  // The pager starts on page 0, the first entry of tabList.
  val pagerState = PagerStateKt.rememberPagerState(0, restartComposer, 0, 1)
  val hasTrailer = movie.trailer.isNotEmpty()
  // Recommendations need both a non-empty container list and showRecommendations. Containers with
  // no items still count here.
  val hasRecommendations = recommendationsContainers.isNotEmpty() && showRecommendations
  val tabList: MutableList<ContentDetailsTabType> = mutableListOf()
  // Order matters because page indices follow this list: with both tabs, recommendations is page 0
  // and the trailer page 1. An empty list leaves TabsRow and TabsPager drawing nothing.
  if (hasRecommendations) tabList.add(ContentDetailsTabType.RECOMMENDATIONS)
  if (hasTrailer) tabList.add(ContentDetailsTabType.TRAILER)

  // Column with the tab row above the pager
  restartComposer.startReplaceableGroup(-483455358)
  val modifier = androidx.compose.ui.Modifier
  val measurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, restartComposer)
  restartComposer.startReplaceableGroup(-1323940314)
  val density = restartComposer.consume(androidx.compose.ui.platform.LocalDensity)
  val layoutDirection = restartComposer.consume(androidx.compose.ui.platform.LocalLayoutDirection)
  val viewConfiguration = restartComposer.consume(androidx.compose.ui.platform.LocalViewConfiguration)
  val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
  val columnContent = androidx.compose.ui.layout.materializerOf(modifier)
  if (restartComposer.applier !is androidx.compose.runtime.Applier) {
    androidx.compose.runtime.invalidApplier()
  }
  restartComposer.startReusableNode()
  if (restartComposer.inserting) {
    restartComposer.createNode(nodeFactory)
  } else {
    restartComposer.useNode()
  }
  restartComposer.disableReusing()
  androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(restartComposer).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
  androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(restartComposer).set(density, androidx.compose.ui.node.ComposeUiNode.SetDensity)
  androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(restartComposer).set(layoutDirection, androidx.compose.ui.node.ComposeUiNode.SetLayoutDirection)
  columnContent.invoke(
    androidx.compose.runtime.SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(restartComposer.also { androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(it).set(viewConfiguration, androidx.compose.ui.node.ComposeUiNode.SetViewConfiguration) }),
    restartComposer,
    0
  )
  restartComposer.startReplaceableGroup(2058660585)
  // The placeholder's visible flag is autoPlay, so the tab row is covered by a placeholder while
  // autoPlay is true.
  val tabsModifier = androidx.compose.ui.draw.clip(
    PlaceholderKt.`placeholder_cf5BqRc$default`(
      modifier.fillMaxWidth()
        .padding(top = 26.dp)
        .padding(horizontal = Dimens.horizontalPadding),
      autoPlay, 0L, null, null, null, null, 62, null
    ),
    androidx.compose.foundation.shape.RoundedCornerShape(androidx.compose.ui.unit.Dp(16f))
  )
  restartComposer.startReplaceableGroup(2078440337)
  val colors = restartComposer.consume(LocalAppColors)
  restartComposer.endReplaceableGroup()
  // changedFlags 0 keeps the modifier built here instead of the default one.
  TabsRow(512, 0, restartComposer, tabsModifier.background(colors.background), pagerState, tabList)
  // Each parameter's change flags take three bits. The first three parameters keep their slots.
  // pagerState sits fourth in TabsPager, so autoPlay, onRecommendationsClick and
  // userSubscriptionType move up one slot (shl 3). onClickAction moves two slots (shl 6) because
  // tabs also precedes it. Example: autoPlay bits 10–12 of changed (0x1c00) land in 0xe000.
  val pagerFlags = 0x1000200 or Movie.`$stable` or (changed and 0xe) or (changed and 0x70)
  val shiftedChanged = changed shl 3
  TabsPager(
    movie, showRecommendations, recommendationsContainers, pagerState, autoPlay,
    onRecommendationsClick, userSubscriptionType, tabList, onClickAction, restartComposer,
    pagerFlags or (0xe000 and shiftedChanged) or (0x70000 and shiftedChanged) or
        (PackageType.`$stable` shl 18) or (shiftedChanged and 0x380000) or ((changed shl 6) and 0xe000000)
  )
  restartComposer.endReplaceableGroup(); restartComposer.endNode(); restartComposer.endReplaceableGroup(); restartComposer.endReplaceableGroup()
  // Runs after the column is closed, and only when autoPlay is true.
  if (autoPlay) {
    AutoScrollDown(restartComposer, 0)
  }
  restartComposer.endRestartGroup()?.updateScope(ContentDetailsRecompose(
    movie, showRecommendations, recommendationsContainers, autoPlay,
    onRecommendationsClick, userSubscriptionType, onClickAction, changed
  ))
}

/**
 * Horizontal pager with one page for each entry of [tabs].
 */
fun TabsPager(
  movie: Movie,
  showRecommendations: Boolean,
  recommendationsContainers: List<Container>,
  pagerState: PagerState,
  autoPlay: Boolean,
  onRecommendationsClick: (Asset) -> Unit,
  userSubscriptionType: PackageType,
  tabs: List<ContentDetailsTabType>,
  onClickAction: (Action) -> Unit,
  composer: Composer,
  changed: Int
) {
  val restartComposer = composer.startRestartGroup(-402747968)
  val size = tabs.size
  // No tabs means no pager, but the restart block is still stored with the same arguments.
  if (size == 0) {
    restartComposer.endRestartGroup()?.updateScope(EmptyTabsRecompose(
      movie, showRecommendations, recommendationsContainers, pagerState, autoPlay,
      onRecommendationsClick, userSubscriptionType, tabs, onClickAction, changed
    ))
    return
  }
  val verticalAlignment = androidx.compose.ui.Alignment.Top
  // True only when showRecommendations holds and at least one container has items. A
  // recommendations tab whose containers are all empty gives false.
  val shouldDisplaySurpriseItems = recommendationsContainers.firstOrNull { it.items.isNotEmpty() } != null && showRecommendations
  Pager.HorizontalPager_7SJ_wSw(
    size,
    PlaceholderKt.`placeholder_cf5BqRc$default`(
      androidx.compose.ui.Modifier.fillMaxWidth().heightIn(max = restartComposer.consume(androidx.compose.ui.platform.LocalConfiguration).screenHeightDp.toFloat().dp),
      autoPlay, 0L, null, null, null, null, 62, null
    ),
    pagerState,
    false,
    0.0f,
    null,
    verticalAlignment,
    null,
    null,
    shouldDisplaySurpriseItems,
    androidx.compose.runtime.internal.composableLambda(
      restartComposer,
      198406619,
      TabsPagerItemContent(
        movie, recommendationsContainers, autoPlay, onRecommendationsClick,
        userSubscriptionType, tabs, onClickAction, changed
      )
    ),
    restartComposer,
    changed shr 3 and 0x380 or 0x180000,
    6,
    440
  )
  restartComposer.endRestartGroup()?.updateScope(TabsPagerRecompose(
    movie, showRecommendations, recommendationsContainers, pagerState, autoPlay,
    onRecommendationsClick, userSubscriptionType, tabs, onClickAction, changed
  ))
}

/**
 * Runs [ContentDetails] again for coming soon content.
 */
private class ComingSoonRecompose(
  private val movie: Movie,
  private val showRecommendations: Boolean,
  private val recommendationsContainers: List<Container>,
  private val autoPlay: Boolean,
  private val onRecommendationsClick: (Asset) -> Unit,
  private val userSubscriptionType: PackageType,
  private val onClickAction: (Action) -> Unit,
  private val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, ignored: Int) {
    // The stored changed value is reused with its lowest bit set; the incoming second argument is
    // ignored.
    ContentDetails(
      composer = composer,
      movie = movie,
      showRecommendations = showRecommendations,
      recommendationsContainers = recommendationsContainers,
      autoPlay = autoPlay,
      onRecommendationsClick = onRecommendationsClick,
      userSubscriptionType = userSubscriptionType,
      onClickAction = onClickAction,
      changed = androidx.compose.runtime.updateChangedFlags(changed or 0x1)
    )
  }
}

/**
 * Runs [ContentDetails] again when its scope is recomposed.
 */
private class ContentDetailsRecompose(
  private val movie: Movie,
  private val showRecommendations: Boolean,
  private val recommendationsContainers: List<Container>,
  private val autoPlay: Boolean,
  private val onRecommendationsClick: (Asset) -> Unit,
  private val userSubscriptionType: PackageType,
  private val onClickAction: (Action) -> Unit,
  private val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, ignored: Int) {
    ContentDetails(
      composer = composer,
      movie = movie,
      showRecommendations = showRecommendations,
      recommendationsContainers = recommendationsContainers,
      autoPlay = autoPlay,
      onRecommendationsClick = onRecommendationsClick,
      userSubscriptionType = userSubscriptionType,
      onClickAction = onClickAction,
      changed = androidx.compose.runtime.updateChangedFlags(changed or 0x1)
    )
  }
}

/**
 * Runs [TabsPager] again when there were no tabs.
 */
private class EmptyTabsRecompose(
  private val movie: Movie,
  private val showRecommendations: Boolean,
  private val recommendationsContainers: List<Container>,
  private val pagerState: PagerState,
  private val autoPlay: Boolean,
  private val onRecommendationsClick: (Asset) -> Unit,
  private val userSubscriptionType: PackageType,
  private val tabs: List<ContentDetailsTabType>,
  private val onClickAction: (Action) -> Unit,
  private val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, ignored: Int) {
    TabsPager(
      composer = composer,
      autoPlay = autoPlay,
      pagerState = pagerState,
      userSubscriptionType = userSubscriptionType,
      movie = movie,
      showRecommendations = showRecommendations,
      recommendationsContainers = recommendationsContainers,
      onRecommendationsClick = onRecommendationsClick,
      tabs = tabs,
      onClickAction = onClickAction,
      changed = androidx.compose.runtime.updateChangedFlags(changed or 0x1)
    )
  }
}

/**
 * Runs [TabsPager] again when its scope is recomposed.
 */
private class TabsPagerRecompose(
  private val movie: Movie,
  private val showRecommendations: Boolean,
  private val recommendationsContainers: List<Container>,
  private val pagerState: PagerState,
  private val autoPlay: Boolean,
  private val onRecommendationsClick: (Asset) -> Unit,
  private val userSubscriptionType: PackageType,
  private val tabs: List<ContentDetailsTabType>,
  private val onClickAction: (Action) -> Unit,
  private val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, ignored: Int) {
    // As with the other restart blocks, the lowest bit of the stored changed value is set and the
    // incoming argument is ignored.
    TabsPager(
      composer = composer,
      autoPlay = autoPlay,
      pagerState = pagerState,
      userSubscriptionType = userSubscriptionType,
      movie = movie,
      showRecommendations = showRecommendations,
      recommendationsContainers = recommendationsContainers,
      onRecommendationsClick = onRecommendationsClick,
      tabs = tabs,
      onClickAction = onClickAction,
      changed = androidx.compose.runtime.updateChangedFlags(changed or 0x1)
    )
  }
}

/**
 * Content of one pager page: the recommendation rows or the trailer, depending on the tab.
 */
private class TabsPagerItemContent(
  private val movie: Movie,
  private val recommendationsContainers: List<Container>,
  private val autoPlay: Boolean,
  private val onRecommendationsClick: (Asset) -> Unit,
  private val userSubscriptionType: PackageType,
  private val tabs: List<ContentDetailsTabType>,
  private val onClickAction: (Action) -> Unit,
  private val changed: Int
) : Lambda<Unit>(4), (PagerScope, Int, Composer, Int) -> Unit {
  override fun invoke(scope: PagerScope, page: Int, composer: Composer, itemChanged: Int) {
    // When the page flags (0x70) are unset, composer.changed(page) picks 32 or 16. For example,
    // itemChanged = 0 becomes 16 or 32.
    val dirty = if (itemChanged and 0x70 == 0) itemChanged or (if (composer.changed(page)) 32 else 16) else itemChanged
    // Skipping needs the bits of 0x2d1 to be exactly 0x80 and 0x10 (144) and composer.skipping to hold.
    // With dirty = 32 the body always runs.
    if (dirty and 0x2d1 == 144 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val companion = androidx.compose.ui.Modifier
      val paddedModifier = companion.fillMaxWidth().padding(PaddingValues(top = 24.dp))
      composer.startReplaceableGroup(-940077674)
      // Extra modifier on wide screens only
      val wideScreenModifier = if (composer.consume(androidx.compose.ui.platform.LocalConfiguration).screenWidthDp > 904)
        companion.verticalScroll(androidx.compose.foundation.rememberScrollState())
      else
        companion
      composer.endReplaceableGroup()
      val modifier = paddedModifier.then(wideScreenModifier)

      composer.startReplaceableGroup(-483455358)
      val measurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer)
      composer.startReplaceableGroup(-1323940314)
      val density = composer.consume(androidx.compose.ui.platform.LocalDensity)
      val layoutDirection = composer.consume(androidx.compose.ui.platform.LocalLayoutDirection)
      val viewConfiguration = composer.consume(androidx.compose.ui.platform.LocalViewConfiguration)
      val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
      val columnContent = androidx.compose.ui.layout.materializerOf(modifier)
      if (composer.applier !is androidx.compose.runtime.Applier) {
        androidx.compose.runtime.invalidApplier()
      }
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(nodeFactory)
      } else {
        composer.useNode()
      }
      composer.disableReusing()
      androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
      androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(density, androidx.compose.ui.node.ComposeUiNode.SetDensity)
      androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(layoutDirection, androidx.compose.ui.node.ComposeUiNode.SetLayoutDirection)
      columnContent.invoke(androidx.compose.runtime.SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer.also { androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(it).set(viewConfiguration, androidx.compose.ui.node.ComposeUiNode.SetViewConfiguration) }), composer, 0)
      composer.startReplaceableGroup(2058660585)
      // page indexes tabs directly. This stays in range because the pager count passed above is
      // tabs.size.
      when (tabs[page]) {
        ContentDetailsTabType.EPISODES -> {
          composer.startReplaceableGroup(-1969715585)
          composer.endReplaceableGroup()
        }
        ContentDetailsTabType.RECOMMENDATIONS -> {
          composer.startReplaceableGroup(-1969715525)
          // One row grid per container, in list order, including containers with no items.
          recommendationsContainers.forEach { container ->
            ThemeSizes.itemHeight(container.template.itemType)
            val itemWidth = ThemeSizes.itemWidth(container.template.itemType)
            AssetRowGrid(
              autoPlay,
              container.items,
              ContentDetailsDefaults.assetRowContent,
              3,
              itemWidth,
              onRecommendationsClick,
              false,
              userSubscriptionType,
              composer,
              (changed shr 12 and 0xe) or 0x1c0 or
                  (0x70000 and changed) or
                  (PackageType.`$stable` shl 21) or
                  (0x1c00000 and (changed shl 3)),
              64
            )
          }
          composer.endReplaceableGroup()
        }
        ContentDetailsTabType.TRAILER -> {
          composer.startReplaceableGroup(-1969714722)
          PlayTrailer(
            movie, PlayTrailerAction(onClickAction, movie), null, composer,
            changed and 0xe or Movie.`$stable`, 4
          )
          composer.endReplaceableGroup()
        }
        else -> {
          composer.startReplaceableGroup(-1969714481)
          composer.endReplaceableGroup()
        }
      }
      composer.endReplaceableGroup(); composer.endNode(); composer.endReplaceableGroup(); composer.endReplaceableGroup()
    }
  }
}
