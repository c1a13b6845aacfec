package ui.util

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class GradientFadeDraw(val colors: List<Color>, val startX: Float, val endX: Float) : (ContentDrawScope) -> Unit {

    override fun invoke(drawWithContent: ContentDrawScope) {
        // Content goes first so whatever drawRect paints lands on top of it.
        drawWithContent.drawContent()
        drawWithContent.drawRect(
            brush = Brush.horizontalGradient(colors, startX, endX),
        )
    }
}
