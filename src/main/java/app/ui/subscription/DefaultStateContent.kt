/*
 * Shared lambda showing a disabled PopupActionButton whose click handler does nothing.
 */
package app.ui.subscription

import androidx.compose.runtime.Composable

internal object DefaultStateContent {
    val instance: @Composable () -> Unit = {
        PopupActionButton(onClick = EmptyUnitAction.instance, enabled = false)
    }
}
