/*
 * Draws a 40 dp box that holds a white close icon inside a column and calls onClose when the box
 * is tapped. It does this only while the given state is not loading; during loading nothing is
 * emitted, so the close action cannot be triggered.
 */
package subscription.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.feature.subscription.screens.subscription.noRippleClickable
import tv.app1001.android.R

internal class CloseIconContent(
    private val state: SubscriptionViewState,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The state is fixed when the instance is built, so a change in the loading flag only
        // shows up through a new instance.
        if (state.isLoading.not()) {
            Box(
                modifier =
                    Modifier
                        .size(40.dp)
                        .noRippleClickable { onClose() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.close),
                    contentDescription = "close_icon",
                    tint = androidx.compose.ui.graphics.Color.White,
                )
            }
        }
    }
}
