/*
 * Draws the wrapped painter filling the scope's size with the stored alpha and filter.
 */
package ui.util

import androidx.compose.ui.graphics.drawscope.DrawScope

internal object DrawActions {
    val drawInfoAction: DrawScope.(ForwardingDrawInfo) -> Unit = { info ->
        with(info.painter) {
            draw(size, info.alpha, info.colorFilter)
        }
    }
}
