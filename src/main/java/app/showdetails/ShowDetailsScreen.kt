/*
 * Collects the view model's page state and action state, then feeds both into the shared details
 * template. Button taps pass through a debounced handler that routes each Action to a callback or
 * a view-model call. The content slot builds its tab list from the page's non-empty containers and
 * drives a pager with it, so tabs and pages share indexes. Both play paths give createMedia the
 * selected season's episode list together with the chosen episode.
 */
package app.showdetails

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import app.programdetail.DetailsScreenTemplate
import images.ImageUtils
import movie.details.castInfo
import movie.details.directorsInfo
import movie.details.producersInfo
import movie.details.providerInfo
import movie.details.summaryInfo
import movie.details.ContentDetailsDefaults
import share.shareAsset
import theme.ThemeSizes
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.ContentDetailsTabType
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.createMediaTrailer
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata
import tv.accedo.elevate.domain.model.subscription.PackageType
import ui.grid.NoPagingRow as AssetRowGrid
import util.debounced

/**
 * The show's details: the shared details page with the show's actions, and beside it the season
 * selector over the tabs of the selected season's episodes and of "More like this". The page loads on first composition and again when the package
 * changes. The callbacks are those the navigation graph hands over: [onPlayClick] signs in,
 * [onDownloadClick] subscribes and [onRetryClick] handles restricted content.
 */
@Composable
fun ShowDetailsScreen(
    viewModel: ShowDetailsViewModel,
    onBackClick: () -> Unit,
    onAssetClick: (Asset) -> Unit,
    onMediaClick: (Media) -> Unit,
    onPlayClick: () -> Unit,
    onDownloadClick: () -> Unit,
    comingSoon: Boolean,
    onProviderClick: (ContentProviderMetadata) -> Unit,
    onRetryClick: () -> Unit,
    packageType: PackageType,
) {
    val context = LocalContext.current
    // Page data and action buttons arrive on separate flows, so either one alone can recompose the
    // screen.
    val state by viewModel.state.collectAsState()
    val actionsState by viewModel.actionsState.collectAsState()
    // This scope belongs to this composition and is the one the debounced action handler runs on.
    val scope = rememberCoroutineScope()
    val show = state.show
    // The same list feeds the episode tab and each createMedia call, so playback gets the episodes
    // the user sees.
    val episodes = state.season.episodes

    // Keyed on packageType: the effect runs on first composition and restarts, cancelling its
    // previous run, whenever the package changes.
    LaunchedEffect(packageType) {
        viewModel.refreshShowDetailsPage()
    }

    // With no refresh or back handler and isRefreshing fixed false, onRetry and the effect above
    // are the only ways to reload the page.
    DetailsScreenTemplate(
        onNavUp = onBackClick,
        onRefresh = null,
        onRetry = { viewModel.refreshShowDetailsPage() },
        onBack = null,
        isLoading = state.isLoading,
        isRefreshing = false,
        colorsMap = state.page.colorsMap,
        banner = ImageUtils.findByType(show.images, Image.Type.Banner),
        watchedProgress = state.episode?.watchedProgress ?: 0f,
        title = show.title,
        titleInfo = show.summaryInfo(),
        actions = actionsState.actions,
        onActionClick = debounced(scope) { action: Action ->
            when (action) {
                // Play carries the episode to start; a Play without one does nothing.
                is Action.Play -> (action.asset as? Episode)?.let { onMediaClick(createMedia(episodes, it)) }
                is Action.PlayTrailer -> onMediaClick(createMediaTrailer(show.trailer))
                is Action.Favorite -> action.asset?.let { viewModel.setFavorite(it, !show.isFavorite) }
                is Action.Share -> shareAsset(action.asset, context, 1)
                is Action.Download -> Unit
                Action.Login -> onPlayClick()
                Action.Subscribe -> onDownloadClick()
                is Action.ExternalContentPlay -> onProviderClick(action.type)
                Action.RestrictedContentPlay -> onRetryClick()
            }
        },
        description = show.description,
        descriptionInfo = show.directorsInfo(),
        secondaryInfo = show.producersInfo(),
        country = show.country,
        originInfo = show.providerInfo(),
        additionalInfo = show.castInfo(),
        content = {
            val recommendations = state.page.containers.filter { it.items.isNotEmpty() }
            val tabs = listOf(ContentDetailsTabType.EPISODES) +
                if (recommendations.isEmpty()) emptyList() else listOf(ContentDetailsTabType.RECOMMENDATIONS)
            val pagerState = rememberPagerState()
            Column {
                // The season picker appears only when the show has seasons; the episodes shown
                // still come from state.season.
                if (show.seasons.isNotEmpty()) {
                    SeasonDropdown(state.season, show.seasons, viewModel::selectSeason)
                }
                // The tab list always starts with EPISODES and gains RECOMMENDATIONS only when
                // some container has items, so it holds one or two entries and is never empty.
                ContentDetailsTabs(pagerState, tabs, Modifier.fillMaxWidth())
                // count equals tabs.size, so each page index is also an index into tabs.
                // weight(1f) gives the pager the column height left under the picker and tabs.
                HorizontalPager(count = tabs.size, state = pagerState, modifier = Modifier.weight(1f)) { page ->
                    when (tabs[page]) {
                        // Each container becomes its own row, and the column scrolls because there
                        // can be more rows than fit.
                        ContentDetailsTabType.RECOMMENDATIONS -> Column(Modifier.verticalScroll(rememberScrollState())) {
                            // Only containers with at least one item get here, because they are
                            // filtered above.
                            recommendations.forEach { container ->
                                AssetRowGrid(
                                    false,
                                    container.items,
                                    ContentDetailsDefaults.assetRowContent,
                                    3,
                                    ThemeSizes.itemWidth(container.template.itemType),
                                    onAssetClick,
                                    userSubscriptionType = packageType,
                                )
                            }
                        }
                        // An episode row (thumbnail beside the title) needs more room than the
                        // pane has on a phone: there the list keeps a row's width and scrolls
                        // sideways.
                        else -> BoxWithConstraints {
                            // The width is maxOf(maxWidth, 360dp). A 320dp pane lays out 360dp and
                            // scrolls sideways by 40dp. A 600dp pane keeps 600dp and has nothing
                            // to scroll.
                            Column(
                                Modifier
                                    .verticalScroll(rememberScrollState())
                                    .horizontalScroll(rememberScrollState())
                                    .width(maxOf(maxWidth, EpisodeRowWidth)),
                            ) {
                                // A tap on an episode plays it with the full season list, the same
                                // as the Play action does.
                                EpisodeList(
                                    episodes = episodes,
                                    loading = state.isLoading,
                                    onClickEpisodePlay = { onMediaClick(createMedia(episodes, it)) },
                                    premiumContentType = show.premiumContentType,
                                    userSubscriptionType = packageType,
                                )
                            }
                        }
                    }
                }
            }
        },
        premiumContentType = show.premiumContentType,
        onFirstStartWatch = viewModel::logFirstStartWatchEvent,
        userSubscriptionType = packageType,
        id = show.id,
    )
}

/** The width an episode row needs: its thumbnail and a title beside it. */
private val EpisodeRowWidth = 360.dp
