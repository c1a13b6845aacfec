/*
 * Hosts the claim body in a full-width rounded dialog on the theme's surface color, composing
 * nothing while show is false.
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
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The SuperCell claim modal: shown while show is true, its body is ClaimModalContent. Back press
 * closes it through onClose; taps outside are ignored.
 */
@Composable
fun ClaimModal(
    show: Boolean,
    onClose: () -> Unit,
    onRemindLater: () -> Unit,
    onClaim: () -> Unit,
    claimable: Boolean,
    packageType: PackageType?,
) {
    // Returning early takes the Dialog out of composition, which closes it.
    if (!show) return

    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            shape = RoundedCornerShape(24.dp),
            color = LocalAppColors.current.surface
        ) {
            // ClaimModalContent is called and the composable it returns is then invoked; the
            // arguments are positional, with onClaim before the fixed 0 and onRemindLater, so
            // their order must match that function's parameters.
            ClaimModalContent(claimable, packageType, onClaim, 0, onRemindLater, onClose)()
        }
    }
}
