/*
 * Play/pause button callback that checks whether the video view is playing. It emits the matching
 * pause or play event and sets the icon to the action the button offers next.
 */
package player.ui

import androidx.compose.runtime.MutableState
import com.brightcove.player.view.BaseVideoView
import tv.app1001.android.R

internal class TogglePlayPauseAction(
    private val videoView: BaseVideoView,
    private val controller: BrightcoveController,
    private val iconState: MutableState<Int>,
) : () -> Unit {

    override fun invoke() {
        if (videoView.isPlaying) {
            // Cancels the controller's play job, if any, before emitting pause.
            controller.playJob?.cancel()
            videoView.eventEmitter.emit("pause")
            iconState.value = R.drawable.ic_play
        } else {
            controller.play()
            videoView.eventEmitter.emit("play")
            iconState.value = R.drawable.ic_pause
        }
    }
}
