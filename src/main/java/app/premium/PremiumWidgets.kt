package app.premium

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Height of the premium top bar row, without its vertical padding. */
val RowLayoutHeight = 56.dp

/** Stands in a content slot when there is nothing to show. */
@Composable
fun EmptyContent(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth())
}
