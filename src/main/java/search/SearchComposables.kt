/*
 * Holds reusable Compose content lambdas for the search screen: two icons, a button placeholder
 * and two text labels resolved from string resources. Three of them take a RowScope receiver, so
 * they can only be invoked in a row-scoped slot such as button content. The close icon and the
 * unavailable-content text are plain composables.
 */
package search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Text
import androidx.compose.material.Icon
import tv.app1001.android.R
import app.ui.components.ButtonPlaceholder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Modifier

/**
 * Icon slots read the tint from Color.Unspecified; only the crown icon carries a non-empty content
 * description.
 */
object SearchComposables {

    val closeIconContent: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.close),
            contentDescription = "",
            tint = Color.Unspecified
        )
    }

    val crownIconContent: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.crown_1001),
            contentDescription = "crown",
            tint = Color.Unspecified
        )
    }

    /**
     * wrapContentSize lets the placeholder measure to its own content instead of filling the row's
     * constraints.
     */
    val placeholderContent: @Composable RowScope.() -> Unit = {
        ButtonPlaceholder(modifier = Modifier.wrapContentSize())
    }

    /**
     * The label is resolved from resources at composition, so it follows the current locale.
     */
    val okButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.okButton)
        )
    }

    val contentUnavailableContent: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.contentDetailUnavailable)
        )
    }
}
