/*
 * Draws a cast control bar from the cast delegate's state, and draws nothing until a session
 * exists and holds media. Each new state recomposes it. A tap on the bar looks up the expanded
 * controller class at that moment, while play/pause goes to the session's remote media client.
 */
package pm

import android.content.Intent
import androidx.compose.foundation.background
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.LocalAppColors
import caststate.CastMediaInfo
import caststate.CastPlayerState
import coil.compose.AsyncImage
import tv.accedo.vdk.chromecast.CastDelegate
import tv.accedo.vdk.chromecast.CastOptionsProvider
import tv.app1001.android.R

/**
 * Bar above the bottom navigation while media plays on a cast session: image, title, subtitle,
 * play/pause and progress. A tap on the bar opens the expanded controller named in the cast
 * options.
 */
@Composable
fun CastMiniController(
    modifier: Modifier = Modifier,
    castDelegate: CastDelegate,
    onLaunchExpandedView: (Intent) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so the bar follows the cast state
    // only while on screen.
    val castState by castDelegate.castState.collectAsStateWithLifecycle()
    // Without a session the composable returns early, draws nothing and takes no space.
    val session = castState.session ?: return
    val mediaState = castState.mediaState
    // A session with no loaded media hides the bar too; the check compares against the EMPTY
    // marker.
    if (mediaState.mediaInfo == CastMediaInfo.EMPTY) return

    // Read during composition, since the click lambda below can't read composition locals.
    val context = LocalContext.current
    val colors = LocalAppColors.current
    Column(
        modifier = modifier
            .background(colors.alternativeBackground)
            .clickable {
                // Read at tap time; with no class name configured the tap does nothing.
                val className = CastOptionsProvider.castMediaOptions.expandedControllerActivityClassName
                if (className != null) {
                    onLaunchExpandedView(Intent().setClassName(context, className))
                }
            },
    ) {
        // Drawn only for a positive duration, as 0 would make the ratio NaN or infinite; position
        // 30000 of 120000 gives 0.25, a quarter filled.
        if (mediaState.streamDuration > 0) {
            LinearProgressIndicator(
                progress = mediaState.streamPosition.toFloat() / mediaState.streamDuration,
                modifier = Modifier.fillMaxWidth(),
                color = colors.accent,
            )
        }
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                model = mediaState.mediaInfo.imageUrl,
                contentDescription = null,
                modifier = Modifier.size(width = 64.dp, height = 36.dp),
            )
            // weight(1f) gives the texts whatever width the image and button leave, so long titles
            // ellipsize rather than push the button out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
            ) {
                Text(
                    text = mediaState.mediaInfo.title,
                    color = colors.onBackground,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // An empty subtitle adds no second line.
                if (mediaState.mediaInfo.subtitle.isNotEmpty()) {
                    Text(
                        text = mediaState.mediaInfo.subtitle,
                        color = colors.onBackground,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // Live streams and ads have no play/pause button.
            if (!mediaState.isLiveStream && !mediaState.isPlayingAd) {
                // With no remote media client the tap does nothing.
                IconButton(onClick = { session.remoteMediaClient?.togglePlayback() }) {
                    // Pause icon only in PLAYING; every other player state, such as buffering,
                    // shows play.
                    Icon(
                        painter = painterResource(
                            if (mediaState.playerState == CastPlayerState.PLAYING) R.drawable.ic_pause else R.drawable.ic_play,
                        ),
                        contentDescription = null,
                        tint = colors.onBackground,
                    )
                }
            }
        }
    }
}
