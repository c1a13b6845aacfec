/*
 * Hides the error dialog through the view model, then finishes the player activity.
 */
package tv.accedo.elevate.feature.player.brightcove

internal class ErrorCloseHandler(private val activity: PlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onEvent(PlayerAction.ToggleErrorDialog())
        activity.finish()
    }
}
