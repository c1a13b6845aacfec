/*
 * Draw callback that paints the wrapped content, then overlays a vertical gradient that stays
 * clear over the top half and fades into the given color at the bottom.
 */
package app.ui.subscription

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class ImageFadeDrawLambda(private val color: Color) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // Content is drawn first so that the gradient lands on top of it.
        drawScope.drawContent()
        drawScope.drawRect(
            brush = Brush.verticalGradient(colors = listOf(Color.Transparent, Color.Transparent, color))
        )
    }
}
