/*
 * Rewind button callback: resumes playback through the controller, emits a rewind event on the
 * video view, then records a go-back click.
 */
package player.ui

import com.brightcove.player.view.BaseVideoView
import analytics.getAnalytics as analyticsTracker

internal class RewindAction(
    private val controller: BrightcoveController,
    private val videoView: BaseVideoView,
) : () -> Unit {
    override fun invoke() {
        controller.play()
        videoView.eventEmitter.emit("rewind")
        analyticsTracker().track(GoBackClickTracker)
    }
}
