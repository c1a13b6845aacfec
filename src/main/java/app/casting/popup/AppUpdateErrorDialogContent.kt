/*
 * Renders a modal Material alert dialog reporting an app update failure, with a title, a
 * description and a single action button whose texts come from string resource IDs and whose
 * colors come from LocalAppColors. DialogProperties turns off dismissal by back press and by
 * tapping outside, and onDismissRequest is the no-op DefaultOnDismiss, so only onConfirm reacts to
 * the user. With the default DefaultOnConfirm the button also does nothing, so a caller that wants
 * the dialog gone must pass an onConfirm that stops composing it.
 */
package app.casting.popup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.theme.LocalAppColors
import app.theme.muted
import tv.app1001.android.R

/**
 * Resource parameters default to the update-error strings and are resolved through stringResource
 * on each composition.
 */
@Composable
fun AppUpdateErrorDialog(
    titleRes: Int = R.string.appUpdateErrorTitle,
    descriptionRes: Int = R.string.appUpdateErrorDescription,
    actionRes: Int = R.string.appUpdateErrorAction,
    onConfirm: () -> Unit = DefaultOnConfirm
) {
    // The dialog can only be closed through the action button.
    AlertDialog(
        onDismissRequest = DefaultOnDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)
            ) {
                Text(stringResource(actionRes))
            }
        },
        modifier = Modifier.clip(RoundedCornerShape(28.dp)),
        title = {
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.onBackground,
                fontSize = 20.sp,
                style = MaterialTheme.typography.h4
            )
        },
        text = {
            Text(
                text = stringResource(descriptionRes),
                modifier = Modifier.fillMaxWidth(),
                color = muted(LocalAppColors.current.onBackground),
                style = MaterialTheme.typography.body2
            )
        },
        backgroundColor = LocalAppColors.current.background,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}
