/*
 * Applies the view state's theme around PlayerContent. AudioVolumeContent calls this, so the chain
 * runs theme first, then the forced left-to-right layout, then the screen content.
 */
package player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import tv.accedo.elevate.feature.player.brightcove.VideoErrorState
import app.theme.AppTheme

@Composable
internal fun PlayerScaffold(
  state: State<PlayerViewState>,
  activity: PlayerActivity,
  mediaState: State<VideoErrorState>
) {
  AppTheme(state.value.theme) {
    PlayerContent(state = state, activity = activity, mediaState = mediaState)
  }
}
