/*
 * Looks up a drawable by its resource name at runtime and returns a Painter for it, or null when
 * no drawable by that name exists.
 */
package app.resources

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

@SuppressLint("DiscouragedApi")
@Composable
fun loadDrawableResource(identifier: String): Painter? {
    return runCatching {
        val context = LocalContext.current
        val resId =
            remember(identifier) {
                context.resources.getIdentifier(identifier, "drawable", context.packageName)
            }
        // getIdentifier returns 0 when no resource matches, so this positive check turns an
        // unknown name into null.
        if (resId > 0) {
            painterResource(id = resId)
        } else {
            null
        }
    }.getOrNull()
}
