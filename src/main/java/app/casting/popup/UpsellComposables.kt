/*
 * Holds shared composable lambdas for the upsell popup. The close icon is drawn inside
 * UpsellPopup's header button, and a preview lambda calls showUpsellPopup with isShown true and
 * the confirm button disabled.
 */
package app.casting.popup

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import tv.app1001.android.R

/**
 * Internal, so these lambdas are reachable only inside this module.
 */
internal object UpsellComposables {
    /**
     * Draws only the icon. Clicks are handled by the surrounding IconButton in showUpsellPopup.
     */
    val popupCloseIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.close),
            contentDescription = "close_icon",
            modifier = Modifier.size(24.dp),
            tint = LocalAppColors.current.onSurface,
        )
    }

    // Preview of the shown upsell popup
    val previewContent: @Composable () -> Unit = {
        UpsellPopup.showUpsellPopup(true, {}, {}, {}, false)
    }
}
