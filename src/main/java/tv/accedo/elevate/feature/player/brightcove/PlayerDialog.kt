/*
 * Maps a VideoErrorState to a localized title and message and shows them in a Material alert
 * dialog whose buttons call the retry and close callbacks.
 */
package tv.accedo.elevate.feature.player.brightcove

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import localization.localizedString
import tv.app1001.android.R

/**
 * The player's error dialog: what went wrong, with "try again" and "close". Nothing is shown
 * while [visible] is false or there is no error.
 */
@Composable
fun PlayerDialog(
    videoErrorState: VideoErrorState?,
    visible: Boolean,
    onRetry: () -> Unit,
    onClose: () -> Unit,
) {
    // Returning early puts nothing in the composition, so the dialog disappears as soon as visible
    // turns false or the state is cleared.
    if (!visible || videoErrorState == null) return
    // Only NoConnection has its own title; restricted, live and all other errors share the generic
    // one.
    val title = when (videoErrorState) {
        VideoErrorState.NoConnection -> localizedString(R.string.noInternetErrorTitle)
        else -> localizedString(R.string.genericErrorTitle)
    }
    val description = when (videoErrorState) {
        VideoErrorState.NoConnection -> localizedString(R.string.noInternetErrorDescription)
        VideoErrorState.RestrictedContent -> localizedString(R.string.geoblockContentErrorDescription)
        VideoErrorState.LiveContentError -> localizedString(R.string.videoPlayerContentUnavailable)
        else -> localizedString(R.string.genericErrorDescription)
    }
    // Tapping outside or pressing back calls onClose, the same as the close button.
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(text = title) },
        text = { Text(text = description) },
        confirmButton = {
            TextButton(onClick = onRetry) { Text(text = localizedString(R.string.tryAgain)) }
        },
        dismissButton = {
            TextButton(onClick = onClose) { Text(text = localizedString(R.string.close)) }
        },
    )
}
