/*
 * Click handler that flips ad muting through the view model.
 */
package tv.accedo.elevate.feature.player.brightcove

import androidx.compose.runtime.State
import player.ui.PlayerViewState

internal class AdMuteToggleHandler(
    private val activity: PlayerActivity,
    private val playerState: State<PlayerViewState>,
) : () -> Unit {
    override fun invoke() {
        // The state is read at click time, so a true adMute sends false.
        activity.viewModel.onEvent(PlayerAction.ToggleAdMuteButton(!playerState.value.adMute))
    }
}
