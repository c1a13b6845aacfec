package player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import tv.accedo.elevate.feature.player.brightcove.AdMuteToggleHandler
import tv.accedo.elevate.feature.player.brightcove.AdsOverlay
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import tv.accedo.elevate.feature.player.brightcove.SeekBar
import tv.accedo.elevate.feature.player.brightcove.LoadingOverlay
import tv.accedo.elevate.feature.player.brightcove.VideoErrorState

internal class PlayerScreenContent(
    private val state: State<PlayerViewState>,
    private val activity: PlayerActivity,
    private val playerState: State<VideoErrorState>,
) {

    @Composable
    operator fun invoke() {
        // Box draws children in order, so the skip-intro button sits above the overlay and seek
        // bar where they overlap.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // state.value is read during composition, so changes to either State recompose these
            // children.
            SeekBar(
                modifier = Modifier
                    .align(Alignment.BottomEnd),
                seekVideoTo = SeekToPositionAction(activity),
                playerViewState = state.value,
            )

            LoadingOverlay(
                videoState = playerState.value,
                playerViewState = state.value,
                modifier = Modifier.align(Alignment.Center),
            )

            AdsOverlay(
                modifier = Modifier.align(Alignment.BottomStart),
                playerViewState = state.value,
                toggleAdsPlayPause = AdPlaybackToggleAction(activity),
                toggleAdsMuteUnMute = AdMuteToggleHandler(activity, state),
            )
        }
    }
}
