// Stand-in for com.google.accompanist.placeholder.material's Modifier.placeholder
// (accompanist-placeholder-material is not served here): the same plain shape as the base
// placeholder; without a colour, the Material default: the content colour at 10% over the surface.
package com.google.accompanist.placeholder.material

import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.isSpecified
import com.google.accompanist.placeholder.placeholder as basePlaceholder

fun Modifier.placeholder(visible: Boolean, color: Color = Color.Unspecified): Modifier = composed {
    val colors = MaterialTheme.colors
    basePlaceholder(
        visible = visible,
        color = if (color.isSpecified) color else colors.onSurface.copy(alpha = 0.1f).compositeOver(colors.surface),
    )
}
