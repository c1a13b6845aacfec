/*
 * Closes the track selector dialog through the continuation, then starts the video view again.
 */
package tv.accedo.elevate.feature.player.brightcove

internal class TrackSelectorDismissHandler(
    private val continuation: (PlayerAction) -> Unit,
    private val activity: PlayerActivity,
) : () -> Unit {
    override fun invoke() {
        continuation(PlayerAction.ToggleTrackSelectorDialog(false))
        activity.baseVideoView.start()
    }
}
