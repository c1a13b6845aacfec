/*
 * Shows a full-width modal saying that content outside the user's package is restricted. The
 * message is picked from the package type, and both callbacks are passed to
 * PackageRestrictionBodyText. Nothing is rendered while show is false.
 */
package app.casting.popup

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.LocalAppColors as ThemeColors
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.app1001.android.R

@Composable
fun PackageRestrictionDialog(
    packageType: PackageType,
    show: Boolean,
    onExit: () -> Unit,
    onConfirm: () -> Unit,
) {
    if (!show) return

    // The message names the other package. PackageType.Sport selects the entertainment-restricted
    // text, and any other type selects the sport-restricted text.
    val packageRestrictionBodyText = when (packageType) {
        PackageType.Sport -> R.string.entertainmentAccessRestrictedModalDescription
        else -> R.string.sportAccessRestrictedModalDescription
    }

    // The empty dismiss handler, together with dismissOnClickOutside set to false, makes back
    // presses and outside taps do nothing, which leaves onExit and onConfirm as the user's ways
    // out.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnClickOutside = false
        )
    ) {
        // requiredWidth with the screen width overrides the narrower width that the dialog window
        // would otherwise give the card.
        val width = LocalConfiguration.current.screenWidthDp.dp
        Card(
            modifier = Modifier
                .requiredWidth(width)
                .padding(24.dp),
            shape = RoundedCornerShape(24.dp),
            backgroundColor = ThemeColors.current.dialogBackground
        ) {

            PackageRestrictionBodyText(
                stringResId = packageRestrictionBodyText,
                onExit = onExit,
                onConfirm = onConfirm
            )
        }
    }
}
