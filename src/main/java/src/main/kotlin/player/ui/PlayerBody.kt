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
import kotlin.reflect.KFunction
import tv.accedo.elevate.feature.player.brightcove.AudioTrackSelectAction
import tv.accedo.elevate.feature.player.brightcove.DialogConfirmAction
import tv.accedo.elevate.feature.player.brightcove.DialogDismissAction
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import tv.accedo.elevate.feature.player.brightcove.PlayerDialog
import tv.accedo.elevate.feature.player.brightcove.QualitySelectAction
import tv.accedo.elevate.feature.player.brightcove.SubtitleTrackSelectAction
import tv.accedo.elevate.feature.player.brightcove.TrackMenuDismissAction
import ui.menu.TrackSelectionMenu

@Composable
internal fun PlayerBody(
  state: State<PlayerViewState>,
  events: KFunction<Unit>,
  activity: PlayerActivity
) {
  // Children draw in order, so the close button sits above both the menu and the dialog.
  Box(modifier = Modifier.fillMaxSize()) {
    TrackSelectionMenu(
      state.value.isSettingsVisible,
      selectedAudioIndex = state.value.selectedAudioIndex,
      selectedSubtitleIndex = state.value.selectedSubtitleIndex,
      selectedQualityIndex = state.value.selectedQualityIndex,
      audioTracks = state.value.audioTracks,
      subtitleTracks = state.value.subtitleTracks,
      qualities = state.value.videoQualities.map { it.first },
      onAudioSelected = AudioTrackSelectAction(events, activity),
      onSubtitleSelected = SubtitleTrackSelectAction(events, activity),
      onDismiss = TrackMenuDismissAction(events, activity),
      onQualitySelected = QualitySelectAction(state, events, activity),
    )
    // The dialog content and its visibility come from separate state fields, so both must be set
    // to show it.
    PlayerDialog(
      state.value.dialogState,
      state.value.isDialogVisible,
      DialogConfirmAction(activity),
      DialogDismissAction(activity),
    )
    // The close button is composed only while showCloseButton is true; tapping it finishes the
    // activity.
    if (state.value.showCloseButton) {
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
