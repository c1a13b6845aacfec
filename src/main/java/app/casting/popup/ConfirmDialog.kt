/*
 * Shows a modal confirmation card with a heading, a decorative image, a description, a confirm
 * button and a cancel button, stacked and centred with 18dp gaps. The caller owns both the
 * visibility flag and the loading flag. The function only reports the user's choice through
 * onConfirm and onDismiss and never hides itself, so the caller must set show to false to close
 * it.
 */
package app.casting.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.components.PrimaryButton as ActionButton
import app.ui.components.TextButton
import localization.localizedString as stringResource
import app.theme.LocalAppColors as ThemeColors
import tv.app1001.android.R

@Composable
fun ConfirmDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    isLoading: Boolean,
) {
    // When show is false nothing is composed, so a recomposition with show false removes the
    // dialog window entirely.
    if (!show) return

    // Back presses and taps outside the card call onDismiss, the same callback as the cancel
    // button, so every way of backing out reaches the caller the same way.
    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            backgroundColor = ThemeColors.current.dialogBackground
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Text(
                        text = stringResource(R.string.unlockOsnAccess),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                }

                // A null content description marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(R.drawable.osn_app_image),
                    contentDescription = null
                )

                Text(
                    text = stringResource(R.string.osnDialogDescription),
                    modifier = Modifier
                        .fillMaxWidth()
                )

                // The loading flag is forwarded to the button as given; this dialog keeps no state
                // of its own about a confirmation in progress.
                ActionButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    isLoading = isLoading,
                    text = stringResource(R.string.getOsn),
                    onClick = onConfirm
                )

                TextButton(
                    text = stringResource(R.string.cancel),
                    onClick = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
        }
    }
}
