/*
 * Wraps Material Surface so callers get the app theme's surface and onSurface colors by default,
 * while any argument can override them.
 */
package app.premium

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.LocalAppColors as LocalAppTheme

object ThemedSurface {
    @Composable
    fun render(
        modifier: Modifier = Modifier,
        backgroundColor: Color = LocalAppTheme.current.surface,
        contentColor: Color = LocalAppTheme.current.onSurface,
        content: @Composable () -> Unit
    ) {
        Surface(
            modifier = modifier,
            color = backgroundColor,
            contentColor = contentColor,
            content = content
        )
    }
}
