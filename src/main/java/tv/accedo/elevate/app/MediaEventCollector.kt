/*
 * Collects the view model's superCellEvents flow and acts only on OpenPlayerEffect. Every other
 * event type is ignored. If a cast session is connected and the media is not a downloaded item,
 * playback goes to the cast device. Content flagged starzPlay is cast directly, and other content
 * is cast after a token is fetched in the activity's lifecycle scope. Otherwise a player activity
 * is opened, with its class name read from the app's manifest meta-data and the media and current
 * theme colors passed as extras.
 */
package tv.accedo.elevate.app

import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.lifecycleScope
import caststate.CastConnectionState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.DownloadMedia
import app.di.ElevateEvent
import app.di.OpenPlayerEffect

class MediaEventCollector(private val activity: ElevateActivity) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun collectEvents() {
        activity.viewModel.superCellEvents.collect(MediaEventEmitter(activity))
    }

    private class MediaEventEmitter(private val activity: ElevateActivity) : FlowCollector<ElevateEvent> {
        override suspend fun emit(value: ElevateEvent) {
            when (value) {
                is OpenPlayerEffect -> {
                    val media = value.media
                    val castDelegate = activity.castDelegateLazy.value
                    val isCastConnected = castDelegate.castState.value.connectionState == CastConnectionState.CONNECTED
                    if (isCastConnected && media !is DownloadMedia) {
                        if (media.asset.premiumContentType.starzPlay) {
                            activity.fetchVideoAndStartCasting(castDelegate, media, null)
                        } else {
                            // The token fetch is launched rather than awaited, so emit returns
                            // without waiting for it.
                            activity.lifecycleScope.launch { activity.fetchBrightCoveTokenCoroutine(media, castDelegate) }
                        }
                    } else {
                        val theme = activity.viewModel.uiState.value.colors
                        // The player activity class is configured in the manifest meta-data
                        val info = activity.packageManager.getApplicationInfo(
                            activity.packageName,
                            PackageManager.GET_META_DATA
                        )
                        val className = info.metaData.getString("tv.accedo.elevate.player.intent.LAUNCH")
                        // If the meta-data entry is missing or empty, nothing is launched.
                        if (!className.isNullOrEmpty()) {
                            val intent = Intent(activity, Class.forName(className))
                            intent.putExtra("KEY_ARG_MEDIA", media)
                            // The colors are copied into a HashMap so they can be passed as a
                            // Serializable extra.
                            intent.putExtra("KEY_ARG_THEME", HashMap(theme))
                            activity.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
