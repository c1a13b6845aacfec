/*
 * Shows a modal dialog that offers TOD access with a title, a logo, a description, a confirm
 * button and a cancel button. Visibility is controlled entirely by the caller through isShown. The
 * function draws nothing when the flag is false, so hiding the popup means recomposing with false.
 * The close icon and any dialog dismiss request both go to onClosePopUp, while the two buttons
 * call onConfirm and onCancel separately.
 */
package app.casting.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import app.theme.LocalAppColors
import tv.app1001.android.R

/**
 * Stateless: every input and outcome passes through showUpsellPopup's parameters.
 */
object UpsellPopup {
    /**
     * The enabled flag affects only the confirm button. Cancel and close stay clickable whatever
     * its value.
     */
    @Composable
    fun showUpsellPopup(
        isShown: Boolean,
        onCancel: () -> Unit,
        onClosePopUp: () -> Unit,
        onConfirm: () -> Unit,
        enabled: Boolean
    ) {
        // An early return leaves the Dialog out of the composition, which is how the popup
        // disappears.
        if (!isShown) return
        // Outside taps do not dismiss the dialog, but any dismiss request the dialog still raises
        // calls onClosePopUp. Turning off the platform default width lets the Surface below fill
        // the window width.
        Dialog(
            properties = DialogProperties(
                dismissOnClickOutside = false, usePlatformDefaultWidth = false
            ), onDismissRequest = onClosePopUp
        ) {
            // The card spans the full width minus 24dp on each side, with 20dp rounded corners in
            // the theme surface colour.
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = LocalAppColors.current.surface,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp)
            ) {
                // Children are spaced 18dp apart inside 20dp padding and centred horizontally,
                // which centres the logo.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(18.dp)
                ) {
                    // SpaceBetween places the title at the start and the close button at the end.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.unlockTodAccess),
                            modifier = Modifier.padding(end = 8.dp),
                            color = LocalAppColors.current.onSurface,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                        // Uses the same callback as onDismissRequest, so the icon and the dialog's
                        // own dismissal act the same way.
                        IconButton(onClick = onClosePopUp) {
                            UpsellComposables.popupCloseIconContent()
                        }
                    }
                    // The image has a null content description, so accessibility services skip it.
                    Image(
                        painter = painterResource(id = R.drawable.tod_logo),
                        contentDescription = null,
                    )
                    Text(
                        text = stringResource(R.string.todAccessDescription),
                        modifier = Modifier.fillMaxWidth(),
                        color = LocalAppColors.current.onSurface,
                    )
                    // When enabled is false, the button is drawn but onConfirm cannot fire.
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        enabled = enabled,
                        text = stringResource(id = R.string.watchOnTod),
                        onClick = onConfirm,
                    )
                    // Cancel has its own callback, which is separate from onClosePopUp, so the
                    // caller can handle cancelling differently from closing.
                    SecondaryButton(
                        text = stringResource(id = R.string.cancel),
                        onClick = onCancel,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}
