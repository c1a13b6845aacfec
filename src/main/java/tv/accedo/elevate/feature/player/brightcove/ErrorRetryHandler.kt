/*
 * Hides the error dialog, then asks the view model to retry playback, in that order.
 */
package tv.accedo.elevate.feature.player.brightcove

internal class ErrorRetryHandler(private val activity: PlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onEvent(PlayerAction.ToggleErrorDialog())
        activity.viewModel.onEvent(PlayerAction.PlaybackRetry)
    }
}
