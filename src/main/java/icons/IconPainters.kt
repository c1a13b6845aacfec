package icons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

/**
 * The bundled drawable a CMS menu item names by [icon], or null when the app has none by that name.
 */
@Composable
fun rememberIconPainter(icon: String): Painter? {
    val context = LocalContext.current
    val id = remember(icon) {
        if (icon.isEmpty()) 0 else context.resources.getIdentifier(icon, "drawable", context.packageName)
    }
    return if (id != 0) painterResource(id) else null
}
