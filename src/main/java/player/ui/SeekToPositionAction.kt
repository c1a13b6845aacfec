/*
 * Seek bar callback that seeks the activity's video view to the value it receives.
 */
package player.ui

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

internal class SeekToPositionAction(private val activity: PlayerActivity) : (Long) -> Unit {
    override fun invoke(duration: Long) {
        activity.baseVideoView.seekTo(duration)
    }
}
