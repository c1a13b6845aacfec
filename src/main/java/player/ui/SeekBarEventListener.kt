/*
 * Brightcove listener for seek-bar events, with its mode fixed by action. One mode clears the
 * bar's markers. The other rewrites the progress shown while the user drags, adding the
 * controller's seek offset to the drag position.
 */
package player.ui

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.util.StringUtil
import kotlinx.coroutines.flow.update

// action 0 clears the seek bar markers, any other value updates the progress while dragging
class SeekBarEventListener(val controller: BrightcoveController, val action: Int) : EventListener {
    override fun processEvent(event: Event) {
        when (action) {
            0 -> controller.seekBar.clearMarkers()
            else -> if (event.type == "seekbarDraggingProgress" && controller.isDragging) {
                val seekBarPosition =
                    if (event.properties.containsKey("seekProgressLong")) event.getLongProperty(
                        "seekProgressLong"
                    ) else event.getIntegerProperty("seekProgress").toLong()
                // Example: with seekBarOffsetLong 60000 and seekProgress 15000, progressLong
                // becomes 75000. The duration fields are carried over unchanged.
                controller.progressState.update {
                    it.copy(
                        duration = it.duration,
                        durationLong = it.durationLong,
                        progress = StringUtil.stringForTime(controller.seekBarOffsetLong + seekBarPosition),
                        progressLong = controller.seekBarOffsetLong + seekBarPosition
                    )
                }
            }
        }
    }
}
