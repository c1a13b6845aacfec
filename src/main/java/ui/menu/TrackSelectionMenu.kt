/*
 * Shows the player's track menu as a dialog built from three lists of labels with their selected
 * indexes. The menu keeps no state of its own: the caller passes visibility and selections and
 * updates them from the callbacks. TrackList draws each list as radio rows, and dividers appear
 * only between lists that have entries.
 */
package ui.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * The track menu of the player: the audio tracks, the subtitle tracks and the video qualities, the
 * selected one of each marked. A tap on an entry hands its index to that list's callback; a tap
 * outside dismisses the menu. Lists without entries are left out.
 */
@Composable
fun TrackSelectionMenu(
    visible: Boolean,
    selectedAudioIndex: Int,
    selectedSubtitleIndex: Int,
    selectedQualityIndex: Int,
    audioTracks: List<String>,
    subtitleTracks: List<String>,
    qualities: List<String>,
    onAudioSelected: (Int) -> Unit,
    onSubtitleSelected: (Int) -> Unit,
    onDismiss: () -> Unit,
    onQualitySelected: (Int) -> Unit,
) {
    // When not visible, no dialog is composed; onDismiss is the caller's cue to set visible to
    // false.
    if (!visible) return
    Dialog(onDismissRequest = onDismiss) {
        Card {
            Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(vertical = 8.dp)) {
                TrackList(audioTracks, selectedAudioIndex, onAudioSelected)
                // A divider is drawn only when both neighbouring lists have entries.
                if (audioTracks.isNotEmpty() && subtitleTracks.isNotEmpty()) Divider()
                TrackList(subtitleTracks, selectedSubtitleIndex, onSubtitleSelected)
                // A divider goes before qualities if any list above is non-empty. For example,
                // with no audio, two subtitles and three qualities, only this divider is drawn.
                if ((audioTracks.isNotEmpty() || subtitleTracks.isNotEmpty()) && qualities.isNotEmpty()) Divider()
                TrackList(qualities, selectedQualityIndex, onQualitySelected)
            }
        }
    }
}

/**
 * Draws one radio row per label. A selectedIndex outside the list, such as -1, leaves every row
 * unselected.
 */
@Composable
private fun TrackList(tracks: List<String>, selectedIndex: Int, onSelected: (Int) -> Unit) {
    tracks.forEachIndexed { index, track ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSelected(index) }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The row and the radio report the same index, so a tap on either selects it. The mark
            // moves only once the caller passes the new index back in.
            RadioButton(selected = index == selectedIndex, onClick = { onSelected(index) })
            Text(text = track, style = MaterialTheme.typography.body1)
        }
    }
}
