/*
 * Lays out the signed-out cast notice as a centered column: title, description, a "don't show
 * again" row and OK. The box's value arrives in a Ref holder and changes go out through a Ref-held
 * setter, so a change reaches the caller's state and shows here once the caller recomposes with
 * the new value. OK reports the box's value before closing, so the caller can store the choice.
 */
package app.casting.popup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.PrimaryButton
import kotlin.jvm.internal.Ref
import localization.localizedString
import tv.app1001.android.R

/**
 * The body of [CastConnectedDialog]: the cast notice, the "don't show again" box (read from
 * [isChecked], changed through [onCheckedChange]) and OK, which passes the box's value to
 * [onDisableDialog] and closes the dialog.
 */
@Composable
fun CastConnectedDialogContent(
    isChecked: Ref.BooleanRef,
    onCheckedChange: Ref.ObjectRef<(Boolean) -> Unit>,
    onCloseDialog: () -> Unit,
    onDisableDialog: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = localizedString(R.string.castSignedOutTitle),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Text(
            text = localizedString(R.string.castSignedOutDescription),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        // The whole row toggles the box, so tapping the label works like tapping the box; it flips
        // the value this composition read, for example false sends true.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onCheckedChange.element(!isChecked.element) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Checkbox hands its new value to the same setter, so both paths update one state.
            Checkbox(checked = isChecked.element, onCheckedChange = onCheckedChange.element)
            Text(text = localizedString(R.string.dontShowAgain))
        }
        // The choice is reported before the dialog is closed; an unchecked box passes false, so OK
        // alone does not disable the dialog.
        PrimaryButton(
            text = localizedString(R.string.okButton),
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                onDisableDialog(isChecked.element)
                onCloseDialog()
            },
        )
    }
}
