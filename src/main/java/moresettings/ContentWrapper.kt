package moresettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tv.accedo.elevate.app.ui.more.MoreMenuButton

/**
 * Passes its arguments straight to MoreMenuButton without changing them.
 */
@Composable
fun ContentWrapper(
    isDark: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    MoreMenuButton(modifier = modifier, onClick = onClick, isDark = isDark)
}
