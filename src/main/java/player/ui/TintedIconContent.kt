/*
 * Draws a painter tinted with the current theme's icon tint color. The platform color filter is
 * converted to a Compose filter.
 */
package player.ui

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import app.theme.LocalAppColors

@Composable
fun TintedIconContent(painter: Painter) {
    // The tint comes from the composition local, so it follows whichever colors are provided above
    // this call.
    val theme = LocalAppColors.current
    val colorFilterRes = theme.iconTint
    // Tints with SRC_IN; BlendModeColorFilter needs API 29, older versions use PorterDuff
    val colorFilter =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BlendModeColorFilter(colorFilterRes.toArgb(), BlendMode.SRC_IN)
        } else {
            @Suppress("DEPRECATION")
            PorterDuffColorFilter(colorFilterRes.toArgb(), PorterDuff.Mode.SRC_IN)
        }
    // With SRC_IN, only the painter's alpha shape remains, filled with the tint. The null content
    // description marks the image as decorative.
    Image(painter, null, colorFilter = colorFilter.asComposeColorFilter())
}
