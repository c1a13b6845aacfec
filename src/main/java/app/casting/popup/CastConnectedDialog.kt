/*
 * Shows a cast-connected dialog when showDialog is true, and passes a remembered checkbox value
 * and its setter to CastConnectedDialogContent as mutable refs. The close and disable callbacks
 * are passed through unchanged.
 */
package app.casting.popup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.LocalAppColors
import kotlin.jvm.internal.Ref

@Composable
fun CastConnectedDialog(
    showDialog: Boolean,
    onCloseDialog: () -> Unit,
    onDisableDialog: (Boolean) -> Unit
) {
    // Returning before remember means the checkbox state leaves composition while the dialog is
    // hidden, so each reopening starts unchecked.
    if (!showDialog) return

    val checkedState = remember { mutableStateOf(false) }
    val isChecked = Ref.BooleanRef()
    // Reading the state here subscribes this composition, so a checkbox change recomposes and
    // refreshes the ref.
    isChecked.element = checkedState.component1()
    val setChecked = Ref.ObjectRef<(Boolean) -> Unit>()
    setChecked.element = checkedState.component2()

    // Back press calls onCloseDialog, but taps outside the dialog are ignored.
    Dialog(
        onDismissRequest = onCloseDialog,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            shape = RoundedCornerShape(24.dp),
            color = LocalAppColors.current.surface
        ) {
            CastConnectedDialogContent(
                isChecked = isChecked,
                onCheckedChange = setChecked,
                onCloseDialog = onCloseDialog,
                onDisableDialog = onDisableDialog
            )
        }
    }
}
