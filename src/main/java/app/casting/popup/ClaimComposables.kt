/*
 * Holds shared composable lambdas for the claim popup. The close icon is drawn by
 * ClaimModalContent's header button, and a preview lambda renders ClaimModal for a free package.
 */
package app.casting.popup

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.app1001.android.R

/**
 * Internal, so these lambdas are reachable only inside this module.
 */
internal object ClaimComposables {
    /**
     * Draws only the icon and handles no clicks. The caller wraps it in a clickable element such
     * as an IconButton.
     */
    val closeIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.close),
            contentDescription = "close_icon",
            modifier = Modifier.size(24.dp),
            tint = LocalAppColors.current.onSurface,
        )
    }

    // Preview of the claim modal for a free package
    val previewContent: @Composable () -> Unit = {
        ClaimModal(true, {}, {}, {}, false, PackageType.Free)
    }
}
