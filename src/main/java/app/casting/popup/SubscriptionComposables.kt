/*
 * Holds reusable composable lambdas for the subscription popup: a close icon plus keep and cancel
 * subscription labels. Each one reads its drawable or text from resources and its color from
 * LocalAppColors or CancelTextColor at composition time. The RowScope receivers let the labels go
 * straight into button content slots. As object properties, each lambda is created once and shared
 * by every caller.
 */
package app.casting.popup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.CancelTextColor
import app.theme.LocalAppColors
import tv.app1001.android.R

object SubscriptionComposables {
    /**
     * The contentDescription is a fixed literal rather than a string resource, so it is not
     * localized.
     */
    val closeIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = "close_icon",
            modifier = Modifier.size(24.dp),
            tint = LocalAppColors.current.icon
        )
    }

    val keepSubscriptionContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.keepMySubscription),
            color = LocalAppColors.current.background,
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
        )
    }

    /**
     * Set at 18sp, larger than the 16sp keep label.
     */
    val cancelSubscriptionContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancelSubscription),
            color = CancelTextColor,
            style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Normal)
        )
    }

    // Preview of the subscription popup with no-op callbacks.
    private val previewContent: @Composable () -> Unit = {
        SubscriptionPromptDialog(true, NoOpAction, EmptyCallback, NoOpCallback)
    }
}
