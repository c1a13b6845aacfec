package app.elevate.downloadsui

import androidx.compose.runtime.Composable
import app.tracking.trackEvent
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.feature.downloads.DownloadsScreen
import androidx.navigation.NavBackStackEntry

@Composable
internal fun DownloadsContent(padding: NavBackStackEntry, onMediaClick: (Media) -> Unit) {

	DownloadsScreen(openPlayer = onMediaClick)

	// Sends the downloads tracking event once each time this screen enters composition.
	trackEvent("Downloads", "downloads")
}
