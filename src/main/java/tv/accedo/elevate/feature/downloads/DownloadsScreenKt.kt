/*
 * Renders the downloads screen: the stateful entry reads the view model's state and turns each
 * user gesture into a DownloadsScreenAction, while the stateless list shows a spinner, an empty
 * message or one row per download. A non-empty filteringShowDetailId marks that a single show is
 * open; back press and the close icon both send OnEmptyAction to leave that mode.
 * FilteringDownloadsShowScreen lists one show's episodes grouped by season and navigates up once
 * that show has none left.
 */
package tv.accedo.elevate.feature.downloads

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.components.CloseButton as CloseIconButton
import app.ui.components.AppScaffold as ElevateScaffold
import app.ui.components.TopBar as ElevateTopBar
import app.theme.AppTheme
import app.theme.LocalAppColors
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.app1001.android.R

@Composable
fun DownloadsScreen(
    model: DownloadsScreenViewModel = hiltViewModel(),
    openPlayer: (Media) -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least started, so state
    // updates pause while the screen is off.
    val state by model.state.collectAsStateWithLifecycle()
    // Bound once so every callback below dispatches through the same view model.
    val processEvent = model::processEvent
    // An empty id means no show filter; any non-empty id turns on back interception.
    val filtering = state.filteringShowDetailId.isNotEmpty()

    // Back press while a show is filtered clears the filter instead of leaving the screen
    BackHandler(filtering) {
        processEvent(DownloadsScreenAction.OnEmptyAction)
    }

    AppTheme {
        ElevateScaffold(
            modifier = Modifier.statusBarsPadding(),
            topBar = {
                ElevateTopBar(
                    actions = {
                        if (state.filteringShowDetailId.isNotEmpty()) {
                            // Shown only while filtering, so the icon and the back handler always
                            // offer the same exit.
                            CloseIconButton(onClick = { processEvent(DownloadsScreenAction.OnEmptyAction) })
                        }
                    },
                    title = stringResource(R.string.downloads),
                )
            }
        ) {
            // Each callback wraps its argument in the matching action, so the list itself never
            // touches the view model.
            DownloadsList(
                loading = state.isLoading,
                downloads = state.downloads,
                openShowDownloads = { processEvent(DownloadsScreenAction.OnSetFilteringShowDownloads(it)) },
                handleDownload = { processEvent(DownloadsScreenAction.OnHandleDownload(it)) },
                deleteDownload = { processEvent(DownloadsScreenAction.OnDeleteDownload(it)) },
                openPlayer = openPlayer,
            )
        }
    }
}

@Composable
fun DownloadsList(
    loading: Boolean,
    downloads: List<DownloadItem>,
    openShowDownloads: (String) -> Unit,
    handleDownload: (DownloadItem) -> Unit,
    deleteDownload: (String) -> Unit,
    openPlayer: (Media) -> Unit,
) {
    // Loading takes precedence: the spinner replaces the list even when downloads are already
    // present.
    if (loading) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center)
            )
        }
    } else if (downloads.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 32.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 32.dp
                    )
                    .align(Alignment.Center),
                text = stringResource(R.string.downloadsEmptyPage),
                color = LocalAppColors.current.primaryText,
                fontSize = 24.sp,
                style = MaterialTheme.typography.h2
            )
        }
    } else {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // No item key is given, so rows are tracked by position and any per-row state follows
            // the index when the list reorders.
            items(downloads) { item ->
                DownloadItemRenderer(item, handleDownload, deleteDownload, openShowDownloads, openPlayer)
            }
        }
    }
}

@Composable
fun FilteringDownloadsShowScreen(
    downloadShowItem: DownloadItemShow,
    navUp: () -> Unit,
    handleDownload: (DownloadItem) -> Unit,
    deleteDownload: (String) -> Unit,
    openPlayer: (Media) -> Unit,
) {
    // groupBy keeps the order in which seasons first appear and does not sort them; for seasons
    // [2, 1, 2] the groups come out as season 2 with two episodes, then season 1.
    val grouped = downloadShowItem.downloadedEpisodes.groupBy { it.seasonNumber }

    LazyColumn {
        grouped.forEach { (seasonNumber, episodes) ->
            item {
                // Each season adds one header item followed by its episode rows in the same lazy
                // list.
                SeasonHeader(seasonNumber)
            }
            items(episodes) { episode ->
                EpisodeItemRenderer(
                    downloadEpisode = episode,
                    deleteDownload = deleteDownload,
                    openPlayer = openPlayer,
                    handleDownload = handleDownload,
                )
            }
        }
    }

    // Keyed on the show item, so the check runs again whenever a new show value arrives, such as
    // after its last episode is deleted; a show that is already empty on first composition
    // navigates up at once.
    LaunchedEffect(downloadShowItem) {
        if (downloadShowItem.downloadedEpisodes.isEmpty()) {
            navUp()
        }
    }
}
