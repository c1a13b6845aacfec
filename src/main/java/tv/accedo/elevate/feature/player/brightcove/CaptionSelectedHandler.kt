/*
 * Applies a caption pick to the video view, records it through the continuation, then starts
 * playback.
 */
package tv.accedo.elevate.feature.player.brightcove

internal class CaptionSelectedHandler(
    private val continuation: (PlayerAction) -> Unit,
    private val activity: PlayerActivity,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Captions are enabled only when a track is picked (index >= 0).
        activity.baseVideoView.setClosedCaptioningEnabled(index + 1 > 0)
        // The controller gets index + 1, so picking -1 passes 0 and picking 2 passes 3.
        activity.baseVideoView.closedCaptioningController.selectCaptions(index + 1)
        continuation(PlayerAction.UpdateSelectedTrackIndex(subtitleIndex = index))
        activity.baseVideoView.start()
    }
}
