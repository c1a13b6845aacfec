/*
 * Draws the player's overlay layer over the full screen: a track selection menu, an error dialog
 * and, when needed, a close icon. All of it reads from one PlayerViewState. Each user choice goes
 * through a handler object built from the events callback and the activity, and the quality
 * handler also receives the state.
 */
package player.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.feature.player.brightcove.AudioSelectedHandler
import tv.accedo.elevate.feature.player.brightcove.CaptionSelectedHandler
import tv.accedo.elevate.feature.player.brightcove.ErrorCloseHandler
import tv.accedo.elevate.feature.player.brightcove.ErrorRetryHandler
import tv.accedo.elevate.feature.player.brightcove.PlayerAction
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import tv.accedo.elevate.feature.player.brightcove.PlayerDialog
import tv.accedo.elevate.feature.player.brightcove.QualitySelectedHandler
import tv.accedo.elevate.feature.player.brightcove.TrackSelectorDismissHandler
import ui.menu.TrackSelectionMenu

/**
 * Every field is read through state.value inside the Box content, so a change to any of them
 * recomposes the whole overlay.
 */
@Composable
internal fun PlayerBody(
  state: State<PlayerViewState>,
  events: (PlayerAction) -> Unit,
  activity: PlayerActivity
) {
  // Children draw in order, so the close button sits above both the menu and the dialog.
  Box(modifier = Modifier.fillMaxSize()) {
    // The first, positional argument is the visibility flag. qualities keeps only the first
    // element of each qualityTracks pair, so the menu gets one entry per pair.
    // QualitySelectedHandler is the only handler that is also given state.
    TrackSelectionMenu(
      state.value.showTrackSelectorDialog,
      selectedAudioIndex = state.value.selectedAudioTrackIndex,
      selectedSubtitleIndex = state.value.selectedSubtitleTrackIndex,
      selectedQualityIndex = state.value.selectedVideoQualityIndex,
      audioTracks = state.value.audioTracks,
      subtitleTracks = state.value.subtitleTracks,
      qualities = state.value.qualityTracks.map { it.first },
      onAudioSelected = AudioSelectedHandler(events, activity),
      onSubtitleSelected = CaptionSelectedHandler(events, activity),
      onDismiss = TrackSelectorDismissHandler(events, activity),
      onQualitySelected = QualitySelectedHandler(state, events, activity),
    )
    // The dialog content and its visibility come from separate state fields, so both must be set
    // to show it.
    PlayerDialog(
      state.value.videoErrorState,
      state.value.showErrorDialog,
      ErrorRetryHandler(activity),
      ErrorCloseHandler(activity),
    )
    // The close button is composed only while showAdCloseButton is true; tapping it finishes the
    // activity.
    if (state.value.showAdCloseButton) {
      // align comes from the Box scope, so it only works while the Icon is a direct child of the
      // Box. The padding comes after align, so it insets the icon from the top-start corner.
      Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "",
        modifier = Modifier
          .align(Alignment.TopStart)
          .padding(start = 12.dp, top = 20.dp)
          .clickable(onClick = FinishAction(activity))
      )
    }
  }
}
