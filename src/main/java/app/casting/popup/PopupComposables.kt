/*
 * Holds shared composable lambdas: a close icon tinted with the theme's icon colour, which callers
 * can pass into any slot that takes a composable, and a private sample of
 * SubscriptionPromptDialog.
 */
package app.casting.popup

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.LocalAppColors as ThemeColors
import tv.app1001.android.R

object PopupComposables {
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = "close",
            tint = ThemeColors.current.iconTint
        )
    }

    // Sample content showing the dialog with no-op callbacks
    private val actionDialogPreview: @Composable () -> Unit = {
        SubscriptionPromptDialog(true, {}, {}, {})
    }
}
