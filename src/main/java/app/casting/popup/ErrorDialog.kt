/*
 * Shows a one-button alert whose title and message come from string resources, with generic error
 * texts by default. Because onConfirm defaults to onDismiss, a caller giving only onDismiss gets
 * the same handling for OK, back press and outside taps. There is no show flag: the dialog is
 * visible while the caller composes it, so the caller hides it by no longer calling it.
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
import app.theme.LocalAppColors
import app.theme.muted
import tv.app1001.android.R

/**
 * An error with one OK button. title and message are string resource ids; back press and outside taps call
 * onDismiss, the button calls onConfirm (onDismiss when not given).
 */
@Composable
fun ErrorDialog(
    title: Int = R.string.genericErrorTitle,
    message: Int = R.string.genericErrorDescription,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit = onDismiss,
) {
    // With no dismissButton given, the alert shows only the OK button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)
            ) {
                // Uses stringResource, whereas PackageRestrictionBodyText and
                // CastConnectedDialogContent take their texts from localizedString.
                Text(stringResource(R.string.okButton))
            }
        },
        modifier = Modifier.clip(RoundedCornerShape(28.dp)),
        title = {
            Text(
                text = stringResource(title),
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.onBackground,
                fontSize = 20.sp,
                style = MaterialTheme.typography.h4
            )
        },
        text = {
            Text(
                text = stringResource(message),
                modifier = Modifier.fillMaxWidth(),
                color = muted(LocalAppColors.current.onBackground),
                style = MaterialTheme.typography.body2
            )
        },
        backgroundColor = LocalAppColors.current.background,
    )
}
