/*
 * Turns ColorPalette's packed Long colours into Compose Color values and wraps its alpha helpers,
 * so screens can work with Color directly. Each colour getter reads ColorPalette again on every
 * access. colors instead reads the AppColors provided through LocalAppColors, so it can only be
 * read during composition.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * [ColorPalette]'s colours and alpha helpers as Color values, under the names the screens read
 * (they import it as ColorPalette).
 */
object Palette {
    /**
     * Reads the Long's bits as the Color's packed ULong, the reverse of the color.value.toLong()
     * calls below.
     */
    private fun color(packed: Long) = Color(packed.toULong())

    /**
     * The Color's bits go to ColorPalette, and the Long it returns is read back as a Color.
     */
    fun withAlpha80(color: Color) = color(ColorPalette.withAlpha80(color.value.toLong()))
    fun withAlpha50(color: Color) = color(ColorPalette.withAlpha50(color.value.toLong()))
    fun withAlpha20(color: Color) = color(ColorPalette.withAlpha20(color.value.toLong()))

    fun emphasize(color: Color) = withAlpha80(color)
    fun dimmed(color: Color) = withAlpha50(color)
    fun contrasting(color: Color) = withAlpha20(color)
    fun errorBackground(error: Color) = withAlpha20(error)

    val primary get() = color(ColorPalette.color9)
    val tertiary get() = color(ColorPalette.color16)
    val onSurface get() = color(ColorPalette.color3)
    val IconTint get() = color(ColorPalette.color3)
    val labelText get() = color(ColorPalette.color3)
    val dialogBackground get() = color(ColorPalette.color14)
    val fieldBackground get() = color(ColorPalette.color13)
    val fieldBorder get() = color(ColorPalette.color18)

    val colors: AppColors
        @Composable get() = LocalAppColors.current
}
