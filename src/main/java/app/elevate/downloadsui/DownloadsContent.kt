package app.elevate.downloadsui

import androidx.compose.runtime.Composable
import app.tracking.trackEvent
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.feature.downloads.DownloadsScreen
import u4.h_2

@Composable
internal fun DownloadsContent(padding: h_2, onMediaClick: (Media) -> Unit) {

	DownloadsScreen(onMediaClick = onMediaClick)

	// Sends the downloads tracking event each time this function is composed.
	trackEvent("Downloads", "downloads")
}
