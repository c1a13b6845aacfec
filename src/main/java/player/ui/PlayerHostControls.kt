/*
 * Feeds the player's controls overlay from BrightcoveController: the current view states, the
 * play/pause icon, and one callback per control. Each callback is either a controller method or a
 * small action object bound to the controller and the video view.
 */
@file:JvmName("PlayerHostControlsKt")

package player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import com.brightcove.player.view.BaseVideoView

/**
 * Only the volume setter is remembered, keyed on volume; the other action objects are created anew
 * on each recomposition.
 */
@Composable
internal fun PlayerControls(
  model: BrightcoveController,
  volume: MutableState<Int>,
  state: State<PlayerViewState>,
  controlState: State<MediaControlViewState>,
  position: MutableState<Int>,
  videoView: BaseVideoView,
) {
  // position holds a drawable resource id, since painterResource takes it.
  ControlsOverlay(
    state.value,
    painterResource(position.value),
    controlState.value,
    InvokeOnBackCallback(model),
    model::share,
    model::openTrackSelector,
    TogglePlayPauseAction(videoView, model, position),
    RewindAction(model, videoView),
    FastForwardAction(model, videoView),
    model.onEvent,
    remember(volume) { VolumeSetter(volume) },
  )
}
