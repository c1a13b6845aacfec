// Stand-in for com.google.accompanist.placeholder's Modifier.placeholder (accompanist-placeholder
// is not served here): while visible, a plain rectangle of the colour is drawn in place of the
// content.
package com.google.accompanist.placeholder

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color

fun Modifier.placeholder(visible: Boolean, color: Color): Modifier =
    drawWithContent {
        if (visible) drawRect(color) else drawContent()
    }
