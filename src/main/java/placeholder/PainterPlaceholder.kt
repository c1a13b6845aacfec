package placeholder

import androidx.compose.ui.graphics.painter.Painter

/**
 * The painter an image shows while it loads, and when it fails to load.
 */
data class PainterPlaceholder(val painter: Painter)
