/*
 * Snapshot of painter, alpha and filter handed to each draw callback.
 */
package ui.util

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter

internal data class ForwardingDrawInfo(
    val painter: Painter,
    val alpha: Float,
    val colorFilter: ColorFilter?,
)
