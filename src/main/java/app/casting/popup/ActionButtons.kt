/*
 * Shows an alert dialog with two text buttons that run the caller's actions, and both actions
 * default to shared no-op objects.
 */
package app.casting.popup

import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
fun ActionButtons(
    primaryAction: () -> Unit = DefaultPrimaryAction,
    secondaryAction: () -> Unit = DefaultSecondaryAction
) {
    // Dismiss requests go to a no-op, so back presses or outside taps run no caller code; the
    // confirm slot runs secondaryAction.
    AlertDialog(
        onDismissRequest = DefaultLeadingAction,
        confirmButton = {
            TextButton(onClick = secondaryAction) {}
        },
        dismissButton = {
            TextButton(onClick = primaryAction) {}
        },
        title = {},
        text = {}
    )
}
