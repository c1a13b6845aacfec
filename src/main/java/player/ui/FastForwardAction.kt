/*
 * Click handler that fast-forwards the controller, emits a fastForward event on the video view,
 * and then tracks a skip-button click.
 */
package player.ui

import analytics.Analytics2
import com.brightcove.player.view.BaseVideoView

class FastForwardAction(
  private val model: BrightcoveController,
  private val videoView: BaseVideoView
) : () -> Unit {
  override operator fun invoke() {
    model.fastForward()
    videoView.eventEmitter.emit("fastForward")
    Analytics2.getInstance().track(SkipButtonTracker)
  }
}
