/*
 * Renders a centred confirmation card inside a Compose Dialog. Its texts are string resource ids
 * resolved through localizedString, so a CMS dictionary entry named like the resource replaces the
 * bundled text. The dialog keeps no state of its own: it stays up while composed, so the caller
 * must stop composing it from onDismiss or onConfirm to close it.
 */
package dialogs

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.theme.LocalAppColors
import app.ui.components.PrimaryButton
import app.ui.components.TextButton
import localization.localizedString as stringResource
import tv.app1001.android.R

/**
 * A message with a confirm button and, unless [singleButton], a dismiss button. A back press or an
 * outside tap calls [onDismiss].
 */
@Composable
fun ConfirmationDialog(
    @StringRes message: Int,
    @StringRes dismissText: Int = R.string.cancel,
    @StringRes confirmText: Int = R.string.confirm,
    singleButton: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The dismiss request and the dismiss button share the same onDismiss callback, so the caller
    // cannot tell a back press or outside tap from a button tap.
    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            backgroundColor = LocalAppColors.current.dialogBackground,
        ) {
            // spacedBy puts the same 18.dp gap between every child, whether two or three are
            // shown.
            Column(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(message),
                    color = LocalAppColors.current.text,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The confirm button is always shown and sits above the dismiss button.
                PrimaryButton(
                    text = stringResource(confirmText),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onConfirm,
                )
                // With singleButton true, dismissText is never read, and the only way out besides
                // confirming is a back press or outside tap.
                if (!singleButton) {
                    TextButton(
                        text = stringResource(dismissText),
                        onClick = onDismiss,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}
