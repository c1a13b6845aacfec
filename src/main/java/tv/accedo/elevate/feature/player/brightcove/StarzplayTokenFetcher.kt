/*
 * Completes Starzplay playback setup. It requests a content token for the stream's protection
 * scheme and pid, then downloads the stream manifest on the IO dispatcher to extract a key id. It
 * then either stores the kid and token in uiState and prepares the video, or sets an error state.
 * Failures while downloading or parsing the manifest are tracked and yield an empty kid instead of
 * aborting.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.util.Xml
import com.brightcove.player.model.Video
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update
import org.xmlpull.v1.XmlPullParser
import player.ui.ErrorEventTracker
import tv.accedo.elevate.domain.model.StreamDetails
import timber.log.Timber
import analytics.Analytics2
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException

internal class StarzplayTokenFetcher(
    private val viewModel: BrightcoveViewModel,
    private val details: StreamDetails,
    private val isDrm: Boolean,
    private val video: Video
) {

    suspend fun fetch() {
        viewModel.contentToken.getContentToken(details.protectionScheme, details.pid).onSuccess { contentToken ->
            val streamingUrl = details.streamingUrl
            // Reads the default_KID attribute of the first ContentProtection element in the manifest.
            val kid = withContext(Dispatchers.IO) {
                try {
                    val conn = FirebasePerfUrlConnection.instrument(URL(streamingUrl).openConnection()) as HttpURLConnection
                    val xml = try {
                        conn.inputStream.bufferedReader().use { it.readText() }
                    } finally {
                        // Disconnecting in finally releases the connection even when reading the
                        // body throws.
                        conn.disconnect()
                    }
                    val parser = Xml.newPullParser().apply { setInput(StringReader(xml)) }
                    var event = parser.eventType
                    while (event != XmlPullParser.END_DOCUMENT) {
                        if (event == XmlPullParser.START_TAG && parser.name == "ContentProtection") {
                            for (i in 0 until parser.attributeCount) {
                                // Only the first ContentProtection tag carrying default_KID
                                // counts; tags without it are skipped and scanning continues.
                                if (parser.getAttributeName(i) == "default_KID") return@withContext parser.getAttributeValue(i)
                            }
                        }
                        event = parser.next()
                    }
                    ""
                } catch (e: Exception) {
                    // Any exception, whether from the network or from parsing, is tracked and
                    // turned into an empty kid, which the check below handles.
                    Analytics2.getInstance().trackError(ErrorEventTracker(e))
                    ""
                }
            }
            // Example: an empty kid with isDrm true, plus a non-empty token and URL, passes and
            // plays with an empty kid. An empty kid with isDrm false and a token gives
            // RestrictedContent. A null or empty token always gives GenericError.
            if ((kid.isEmpty() && !isDrm) || contentToken.isNullOrEmpty() || streamingUrl.isEmpty()) {
                if (kid.isEmpty() && !contentToken.isNullOrEmpty()) {
                    viewModel.videoState.update { VideoErrorState.RestrictedContent }
                } else {
                    viewModel.videoState.update { VideoErrorState.GenericError }
                }
            } else {
                viewModel.uiState.update {
                    it.copy(
                        kid = kid,
                        starzplayToken = contentToken
                    )
                }
                video.properties["defaultUrl"] = "https://widevine-proxy.drm.technology/proxy"
                viewModel.videoState.update { viewModel.prepareVideo(video) }
            }
        }.onFailure { e ->
            if (e !is CancellationException) {
                Timber.d("Error: ${e.message}", e)
                viewModel.videoState.update { VideoErrorState.GenericError }
            }
        }
    }
}
