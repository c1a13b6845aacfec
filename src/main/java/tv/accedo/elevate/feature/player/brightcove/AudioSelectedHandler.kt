/*
 * Handles an audio track pick: it records the index through the continuation, then starts the
 * video view.
 */
package tv.accedo.elevate.feature.player.brightcove

internal class AudioSelectedHandler(
    private val continuation: (PlayerAction) -> Unit,
    private val activity: PlayerActivity,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        continuation(PlayerAction.UpdateSelectedTrackIndex(audioIndex = index))
        activity.baseVideoView.start()
    }
}
