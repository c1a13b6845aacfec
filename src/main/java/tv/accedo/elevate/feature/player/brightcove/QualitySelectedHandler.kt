/*
 * Handles a quality pick: it records the index, applies it to the video using the current player
 * state, then starts the video view.
 */
package tv.accedo.elevate.feature.player.brightcove

import androidx.compose.runtime.State
import player.ui.PlayerViewState

internal class QualitySelectedHandler(
    private val playerState: State<PlayerViewState>,
    private val continuation: (PlayerAction) -> Unit,
    private val activity: PlayerActivity,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        continuation(PlayerAction.UpdateSelectedTrackIndex(qualityIndex = index))
        activity.setVideoQuality(index, playerState.value)
        activity.baseVideoView.start()
    }
}
