package moresettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tv.accedo.elevate.app.ui.more.SafeModeSwitch

/**
 * Passes its arguments straight to SafeModeSwitch without changing them.
 */
@Composable
fun ContentWrapper(
    isDark: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    SafeModeSwitch(modifier = modifier, onSelect = onClick, checked = isDark)
}
