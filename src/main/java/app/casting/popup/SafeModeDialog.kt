/*
 * Shows the family mode choice as an alert titled by an icon and the feature name, with three
 * buttons. The caller owns show and must clear it in its callbacks; the dialog only reports which
 * button or dismissal happened. Back press and outside taps call onCancel, the same as the Cancel
 * button, so a dismissal leaves the mode as it was as far as this code goes.
 */
package app.casting.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import tv.app1001.android.R

/**
 * The family (safe) mode prompt of the main screen: cancel, turn-on and turn-off buttons; back press
 * and outside taps cancel.
 */
@Composable
fun SafeModeDialog(
    show: Boolean,
    onCancel: () -> Unit,
    onTurnOn: () -> Unit,
    onTurnOff: () -> Unit,
) {
    // While show is false nothing is composed, so the alert disappears.
    if (!show) return
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onTurnOn, modifier = Modifier.padding(horizontal = 12.dp)) {
                // Turn on sits alone in the confirm slot, apart from the two buttons of the
                // dismiss slot.
                Text(stringResource(R.string.familyModeTurnOn))
            }
        },
        dismissButton = {
            TextButton(onClick = onTurnOff, modifier = Modifier.padding(horizontal = 12.dp)) {
                // Turn off and Cancel share the dismissButton slot, composed in this order.
                Text(stringResource(R.string.familyModeTurnOff))
            }
            TextButton(onClick = onCancel, modifier = Modifier.padding(horizontal = 12.dp)) {
                Text(stringResource(R.string.cancel))
            }
        },
        modifier = Modifier.clip(RoundedCornerShape(28.dp)),
        title = {
            Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services read only the feature name.
                Image(painter = painterResource(R.drawable.ic_family_mode), contentDescription = null)
                Text(
                    text = stringResource(R.string.familyModeFeatureName),
                    color = LocalAppColors.current.onBackground,
                    fontSize = 20.sp,
                    style = MaterialTheme.typography.h4
                )
            }
        },
        backgroundColor = LocalAppColors.current.dialogBackground,
    )
}
