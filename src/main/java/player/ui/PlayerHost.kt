/*
 * Wraps the player controls in the theme from the view state. It passes the controller, the video
 * view and the mutable volume, control and position states straight through. Reading theme here
 * recomposes on theme changes.
 */
package player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.brightcove.player.view.BaseVideoView
import app.theme.AppTheme

@Composable
internal fun PlayerHost(
  state: State<PlayerViewState>,
  model: BrightcoveController,
  volume: MutableState<Int>,
  controlState: MutableState<MediaControlViewState>,
  position: MutableState<Int>,
  videoView: BaseVideoView
) {

  AppTheme(state.value.theme) {
    PlayerControls(
      model = model,
      volume = volume,
      state = state,
      controlState = controlState,
      position = position,
      videoView = videoView
    )
  }
}
