/*
 * Wraps a painter so that drawing goes through a supplied callback, which receives the scope and a
 * ForwardingDrawInfo snapshot, as DrawActions.drawInfoAction does. Intrinsic size comes from the
 * wrapped painter. Both apply overrides return true, so Compose leaves alpha and filter handling
 * to this painter.
 */
package ui.util

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

internal class ForwardingPainter(
    private val painter: Painter,
    private var alpha: Float,
    private var colorFilter: ColorFilter?,
    private val onDraw: (DrawScope, ForwardingDrawInfo) -> Unit,
) : Painter() {
    override val intrinsicSize: Size
        get() = painter.intrinsicSize

    /**
     * Rebuilt whenever alpha or filter is stored, since onDraw reads only this snapshot.
     */
    private var drawInfo = ForwardingDrawInfo(painter, alpha, colorFilter)

    override fun DrawScope.onDraw() {
        onDraw.invoke(this, drawInfo)
    }

    override fun applyAlpha(alpha: Float): Boolean {
        if (alpha == 1.0F) {
            this.alpha = alpha
            drawInfo = ForwardingDrawInfo(painter, alpha, colorFilter)
        }
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        if (colorFilter == null) {
            this.colorFilter = colorFilter
            drawInfo = ForwardingDrawInfo(painter, alpha, colorFilter)
        }
        return true
    }
}
