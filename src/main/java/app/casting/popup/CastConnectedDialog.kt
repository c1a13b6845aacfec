package app.casting.popup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.theme.LocalAppColors
import app.ui.components.PrimaryButton
import localization.localizedString
import tv.app1001.android.R

/**
 * Tells a signed-out user that a cast session is connected. The confirm button passes the
 * "don't show again" choice to onDisableDialog, then closes the dialog like a dismiss.
 */
@Composable
fun CastConnectedDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onDisableDialog: (Boolean) -> Unit,
) {
    if (!show) return
    val dontShowAgain = remember { mutableStateOf(false) }

    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            backgroundColor = LocalAppColors.current.dialogBackground,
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
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { dontShowAgain.value = !dontShowAgain.value },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(
                        checked = dontShowAgain.value,
                        onCheckedChange = { dontShowAgain.value = it },
                    )
                    Text(text = localizedString(R.string.dontShowAgain))
                }
                PrimaryButton(
                    text = localizedString(R.string.okButton),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onDisableDialog(dontShowAgain.value)
                        onDismiss()
                    },
                )
            }
        }
    }
}
