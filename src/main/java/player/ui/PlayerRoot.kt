/*
 * Applies the view state's theme and draws the player body, handing it the state, the action
 * callback and the activity.
 */
package player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import tv.accedo.elevate.feature.player.brightcove.PlayerAction
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import app.theme.AppTheme

@Composable
internal fun PlayerRoot(
  state: State<PlayerViewState>,
  events: (PlayerAction) -> Unit,
  activity: PlayerActivity
) {
  AppTheme(state.value.theme) {
    PlayerBody(state, events, activity)
  }
}
