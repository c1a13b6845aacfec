/*
 * Composable that passes its modifier, enabled flag and click callback unchanged to
 * NotificationPopup.
 */
package app.ui.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ButtonRowContent(
    fillMaxWidth: Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    NotificationPopup(fillMaxWidth, enabled, onClick)
}
