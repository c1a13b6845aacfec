/*
 * Renders the player screen with the layout direction forced to left-to-right, so the layout does
 * not mirror under right-to-left locales.
 */
package player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.LayoutDirection
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import tv.accedo.elevate.feature.player.brightcove.VideoErrorState

@Composable
internal fun PlayerContent(
  state: State<PlayerViewState>,
  activity: PlayerActivity,
  mediaState: State<VideoErrorState>
) {
  CompositionLocalProvider(
    LocalLayoutDirection provides LayoutDirection.Ltr
  ) {
    // PlayerScreenContent returns a function value, and the trailing () calls it here, inside the
    // provider, so what it draws reads the forced direction.
    PlayerScreenContent(
      state = state,
      activity = activity,
      playerState = mediaState
    )()
  }
}
