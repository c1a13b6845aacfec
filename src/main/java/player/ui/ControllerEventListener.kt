/*
 * Implements the Brightcove EventListener, with the action value chosen at construction selecting
 * what each event does. One mode refreshes the controller UI. Another reacts to playback by
 * notifying the controller and re-hiding the seek bar. The remaining mode reads duration and
 * playhead from the event's properties and writes formatted text and raw values into the
 * controller's progressState flow.
 */
package player.ui

import android.view.View
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.util.StringUtil
import com.brightcove.player.view.BaseVideoView
import kotlinx.coroutines.flow.update

// action 0 and 1 handle controller UI events, any other value updates the progress text
class ControllerEventListener(
    val videoView: BaseVideoView,
    val controller: BrightcoveController,
    val action: Int
) : EventListener {

    /**
     * Takes its arguments in the other order and defaults action to 0, the UI-refresh mode.
     */
    constructor(controller: BrightcoveController, videoView: BaseVideoView) : this(videoView, controller, 0)

    override fun processEvent(event: Event) {
        when (action) {
            0 -> controller.updateControllerUi(videoView)
            1 -> {
                if (videoView.isPlaying) {
                    controller.onVideoPlaying()
                }
                // Re-applies the hidden state from uiState, since the player may have made the
                // seek bar visible again.
                if (controller.uiState.value.isSeekBarHidden) {
                    controller.seekBar.visibility = View.GONE
                }
            }
            else -> {
                val duration: Long
                // Prefers the Long property when the event carries it, otherwise widens the Int
                // one.
                val totalDurationFromEvent = if (event.properties.containsKey("durationLong"))
                    event.getLongProperty("durationLong") else event.getIntegerProperty("duration").toLong()
                duration = totalDurationFromEvent

                // playhead position
                val playheadPosition: Long
                val progressBarPlayheadPosition =
                    if (event.properties.containsKey("progressBarPlayheadPositionLong")) event.getLongProperty(
                        "progressBarPlayheadPositionLong"
                    ) else event.getIntegerProperty("progressBarPlayheadPosition").toLong()
                // The progress-bar playhead wins unless it equals -1. Example: progress-bar value
                // -1 and playheadPositionLong 5000 give 5000.
                playheadPosition = if (progressBarPlayheadPosition != -1L) progressBarPlayheadPosition
                else if (event.properties.containsKey("playheadPositionLong")
                ) event.getLongProperty("playheadPositionLong")
                else event.getIntegerProperty("playheadPosition").toLong()

                // set current total duration to seek view
                val shouldSetDuration =
                    duration != -1L && !videoView.videoDisplay.isLive
                // A negative playhead leaves the stored progress text and value unchanged.
                val shouldUpdateProgressBar = playheadPosition >= 0L

                // Only hides the bar; nothing in this listener makes it visible again.
                if (duration == -1L) {
                    controller.seekBar.visibility = View.GONE
                }

                // update applies the copy atomically, changing only the fields whose flags allow
                // it.
                controller.progressState.update {
                    it.copy(
                        duration = if (shouldSetDuration) StringUtil.stringForTime(duration) else it.duration,
                        durationLong = if (shouldSetDuration) duration else it.durationLong,
                        progress = if (shouldUpdateProgressBar) StringUtil.stringForTime(
                            playheadPosition
                        ) else it.progress,
                        progressLong = if (shouldUpdateProgressBar) playheadPosition else it.progressLong
                    )
                }
            }
        }
    }
}
