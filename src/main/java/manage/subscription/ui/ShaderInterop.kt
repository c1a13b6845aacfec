@file:JvmName("ShaderInterop")

package manage.subscription.ui

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush

// ShaderBrush.createShader(Size) and RadialGradientShader take value classes (name-mangled on the JVM);
// these give Java the same calls on plain floats and packed Color values.

/** A ShaderBrush whose shader a Java subclass builds from the size's width and height. */
abstract class SizedShaderBrush : ShaderBrush() {
    final override fun createShader(size: Size): Shader = createShader(size.width, size.height)

    abstract fun createShader(width: Float, height: Float): Shader
}

/** RadialGradientShader around (centerX, centerY), the colours given as packed Color values. */
fun radialGradientShader(radius: Float, centerX: Float, centerY: Float, colors: List<Long>, stops: List<Float>): Shader =
    RadialGradientShader(Offset(centerX, centerY), radius, colors.map { Color(it.toULong()) }, stops)
