/*
 * Wraps the subscription prompt in a dialog that renders only while showDialog is true, on a
 * rounded, full-width, padded surface in the theme's surface colour. It maps the caller's
 * navigation callback to the content's cancel action and passes dismiss and keep-subscription
 * through unchanged.
 */
package app.casting.popup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.LocalAppColors

@Composable
fun SubscriptionPromptDialog(
    showDialog: Boolean,
    navigateToPlayStoreSubscriptions: () -> Unit,
    onDismiss: () -> Unit,
    onKeepMySubscription: () -> Unit
) {
    if (!showDialog) return

    // Back presses and dismiss requests both call onDismiss, while taps outside the dialog are
    // ignored so that it stays open.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            shape = RoundedCornerShape(24.dp),
            color = LocalAppColors.current.surface
        ) {
            SubscriptionPromptContent(
                onCancelClick = navigateToPlayStoreSubscriptions,
                onDismiss = onDismiss,
                onKeepSubscription = onKeepMySubscription
            )
        }
    }
}
