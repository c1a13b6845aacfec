/*
 * Renders rows of the downloads list. Every row goes through DownloadRow, which shows the image,
 * the title, a progress bar only while downloading, and the size. A tap on a movie or an episode
 * goes through playOrHandle: a completed item becomes Media via createDownloadMedia and is passed
 * to openPlayer, and any other state goes to handleDownload. Show rows open their episodes instead
 * and get no delete button.
 */
package tv.accedo.elevate.feature.downloads

import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import coil.compose.AsyncImage
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.createDownloadMedia
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.app1001.android.R

/** A row of the downloads list: a show opens its episodes, a movie plays or goes on downloading. */
@Composable
fun DownloadItemRenderer(
    item: DownloadItem,
    handleDownload: (DownloadItem) -> Unit,
    deleteDownload: (String) -> Unit,
    openShowDownloads: (String) -> Unit,
    openPlayer: (Media) -> Unit,
) {
    // A show row passes a null onDelete, so no delete icon is drawn, and a tap opens that show's
    // episode downloads by its id.
    if (item is DownloadItemShow) {
        DownloadRow(item, onClick = { openShowDownloads(item.id) }, onDelete = null)
    } else {
        DownloadRow(item, onClick = { playOrHandle(item, handleDownload, openPlayer) }, onDelete = { deleteDownload(item.id) })
    }
}

@Composable
fun SeasonHeader(seasonNumber: Int) {
    // The season number goes into the format resource as a string.
    Text(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        text = stringResource(R.string.seasonWithNumber, seasonNumber.toString()),
        color = LocalAppColors.current.primaryText,
    )
}

@Composable
fun EpisodeItemRenderer(
    downloadEpisode: DownloadItemEpisode,
    deleteDownload: (String) -> Unit,
    openPlayer: (Media) -> Unit,
    handleDownload: (DownloadItem) -> Unit,
) {
    // An episode row behaves like a movie row: a tap plays or resumes it, and it has a delete
    // button.
    DownloadRow(
        downloadEpisode,
        onClick = { playOrHandle(downloadEpisode, handleDownload, openPlayer) },
        onDelete = { deleteDownload(downloadEpisode.id) },
    )
}

/** A finished download plays from its file; any other is handed to the view model. */
private fun playOrHandle(item: DownloadItem, handleDownload: (DownloadItem) -> Unit, openPlayer: (Media) -> Unit) {
    // For example, an item in the Downloading or Idle state goes to handleDownload, while a
    // Completed one opens the player from its local file.
    if (item.state == DownloadState.Completed) openPlayer(createDownloadMedia(item)) else handleDownload(item)
}

@Composable
private fun DownloadRow(item: DownloadItem, onClick: () -> Unit, onDelete: (() -> Unit)?) {
    // clickable comes before padding, so the tap area includes the horizontal padding and spans
    // the full width.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = item.imageUrl,
            contentDescription = stringResource(R.string.cd_image, item.title),
            modifier = Modifier.size(width = 120.dp, height = 68.dp),
        )
        // weight(1f) gives the text column all the width the image and the delete button leave
        // free.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(text = item.title, color = LocalAppColors.current.primaryText)
            // The bar appears only while the state is Downloading and reads item.progress as its
            // fraction.
            if (item.state == DownloadState.Downloading) {
                LinearProgressIndicator(progress = item.progress, modifier = Modifier.fillMaxWidth())
            }
            // The byte count is shown in short, localized units, for example roughly 1.5 MB for
            // 1,500,000 bytes.
            Text(
                text = Formatter.formatShortFileSize(LocalContext.current, item.downloadBytes),
                color = LocalAppColors.current.primaryText,
            )
        }
        // A null onDelete, as for show rows, leaves the delete button out entirely.
        if (onDelete != null) {
            IconButton(onClick = onDelete) {
                Icon(Icons.Filled.Delete, contentDescription = null, tint = LocalAppColors.current.primaryText)
            }
        }
    }
}
