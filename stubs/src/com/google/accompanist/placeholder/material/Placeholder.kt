// Stand-in for com.google.accompanist.placeholder.material's Modifier.placeholder
// (accompanist-placeholder-material is not served here): the same plain shape as the base
// placeholder.
package com.google.accompanist.placeholder.material

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.placeholder.placeholder as basePlaceholder

fun Modifier.placeholder(visible: Boolean, color: Color): Modifier =
    basePlaceholder(visible = visible, color = color)
