package movie.details

import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.placeholder.material.placeholder

import app.theme.Dimens

import androidx.compose.runtime.Composable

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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/**
 * Tabs and pager with the recommendations and the trailer of [movie]; nothing is shown for coming soon content.
 */
@Composable
fun ContentDetails(
  movie: Movie,
  showRecommendations: Boolean,
  recommendationsContainers: List<Container>,
  autoPlay: Boolean,
  onRecommendationsClick: (Asset) -> Unit,
  userSubscriptionType: PackageType,
  onClickAction: (Action) -> Unit,
) {
  // Coming soon content returns before any pager state or tabs are created, so none of the details
  // are drawn.
  if (movie.isComingSoonContent) {
    return
  }
  // The pager starts on page 0, the first entry of tabList.
  val pagerState = rememberPagerState()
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
  val modifier = Modifier
  Column(modifier) {
    // The placeholder's visible flag is autoPlay, so the tab row is covered by a placeholder while
    // autoPlay is true.
    val tabsModifier = modifier.fillMaxWidth()
      .padding(top = 26.dp)
      .padding(horizontal = Dimens.horizontalPadding)
      .placeholder(visible = autoPlay)
      .clip(RoundedCornerShape(16.dp))
    val colors = LocalAppColors.current
    TabsRow(modifier = tabsModifier.background(colors.background), pagerState = pagerState, tabs = tabList)
    TabsPager(
      movie, showRecommendations, recommendationsContainers, pagerState, autoPlay,
      onRecommendationsClick, userSubscriptionType, tabList, onClickAction
    )
  }
  // Runs after the column is closed, and only when autoPlay is true.
  if (autoPlay) {
    AutoScrollDown()
  }
}

/**
 * Horizontal pager with one page for each entry of [tabs].
 */
@Composable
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
) {
  val size = tabs.size
  // No tabs means no pager.
  if (size == 0) {
    return
  }
  val verticalAlignment = Alignment.Top
  // True only when showRecommendations holds and at least one container has items. A
  // recommendations tab whose containers are all empty gives false.
  val shouldDisplaySurpriseItems = recommendationsContainers.firstOrNull { it.items.isNotEmpty() } != null && showRecommendations
  HorizontalPager(
    count = size,
    modifier = Modifier.fillMaxWidth().heightIn(max = LocalConfiguration.current.screenHeightDp.toFloat().dp)
      .placeholder(visible = autoPlay),
    state = pagerState,
    verticalAlignment = verticalAlignment,
    userScrollEnabled = shouldDisplaySurpriseItems,
  ) { page ->
    TabsPagerItemContent(
      movie, recommendationsContainers, autoPlay, onRecommendationsClick,
      userSubscriptionType, tabs, onClickAction, 0
    )(this, page)
  }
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
) {
  @Composable
  operator fun invoke() {
    ContentDetails(
      movie = movie,
      showRecommendations = showRecommendations,
      recommendationsContainers = recommendationsContainers,
      autoPlay = autoPlay,
      onRecommendationsClick = onRecommendationsClick,
      userSubscriptionType = userSubscriptionType,
      onClickAction = onClickAction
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
) {
  @Composable
  operator fun invoke() {
    ContentDetails(
      movie = movie,
      showRecommendations = showRecommendations,
      recommendationsContainers = recommendationsContainers,
      autoPlay = autoPlay,
      onRecommendationsClick = onRecommendationsClick,
      userSubscriptionType = userSubscriptionType,
      onClickAction = onClickAction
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
) {
  @Composable
  operator fun invoke() {
    TabsPager(
      autoPlay = autoPlay,
      pagerState = pagerState,
      userSubscriptionType = userSubscriptionType,
      movie = movie,
      showRecommendations = showRecommendations,
      recommendationsContainers = recommendationsContainers,
      onRecommendationsClick = onRecommendationsClick,
      tabs = tabs,
      onClickAction = onClickAction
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
) {
  @Composable
  operator fun invoke() {
    TabsPager(
      autoPlay = autoPlay,
      pagerState = pagerState,
      userSubscriptionType = userSubscriptionType,
      movie = movie,
      showRecommendations = showRecommendations,
      recommendationsContainers = recommendationsContainers,
      onRecommendationsClick = onRecommendationsClick,
      tabs = tabs,
      onClickAction = onClickAction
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
) {
  @Composable
  operator fun invoke(scope: PagerScope, page: Int) {
    val companion = Modifier
    val paddedModifier = companion.fillMaxWidth().padding(PaddingValues(top = 24.dp))
    // Extra modifier on wide screens only
    val wideScreenModifier = if (LocalConfiguration.current.screenWidthDp > 904)
      companion.verticalScroll(rememberScrollState())
    else
      companion
    val modifier = paddedModifier.then(wideScreenModifier)

    Column(modifier) {
      // page indexes tabs directly. This stays in range because the pager count passed above is
      // tabs.size.
      when (tabs[page]) {
        ContentDetailsTabType.EPISODES -> {}
        ContentDetailsTabType.RECOMMENDATIONS -> {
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
              userSubscriptionType = userSubscriptionType,
            )
          }
        }
        ContentDetailsTabType.TRAILER -> {
          PlayTrailer(movie, PlayTrailerAction(onClickAction, movie))
        }
        else -> {}
      }
    }
  }
}
