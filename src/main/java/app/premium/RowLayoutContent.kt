/*
 * Stacks three overlapping Rows in one full-width Box, each anchored differently, so center
 * content stays centered on the whole bar however wide the side slots are.
 */
package app.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Lays out three slots in one bar: start pinned left, center spanning the width, end pinned right.
@Composable
fun RowLayoutContent(
    start: @Composable RowScope.() -> Unit,
    center: @Composable RowScope.() -> Unit,
    end: @Composable RowScope.() -> Unit
) {
    // Total bar height is RowLayoutHeight plus 16dp, since the padding is applied outside the
    // height constraint.
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).height(RowLayoutHeight),
        contentAlignment = Alignment.Center
    ) {
        Row(Modifier.wrapContentWidth().align(Alignment.CenterStart), Arrangement.Start, Alignment.CenterVertically, start)
        // Box draws its children in order, so center paints over start and end paints over center
        // wherever they meet.
        Row(Modifier.fillMaxWidth().align(Alignment.Center), Arrangement.Center, Alignment.CenterVertically, center)
        Row(Modifier.wrapContentWidth().align(Alignment.CenterEnd), Arrangement.End, Alignment.CenterVertically, end)
    }
}
