// Stand-in for com.google.accompanist.insets.ui.BottomNavigation (accompanist-insets-ui is not
// served here): the Material bottom navigation bar with the same colours and content, at the bar's
// standard height whatever its icons measure.
package com.google.accompanist.insets.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BottomNavigation(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    contentColor: Color,
    content: @Composable RowScope.() -> Unit,
) {
    androidx.compose.material.BottomNavigation(
        modifier = modifier.height(56.dp),
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        content = content,
    )
}
