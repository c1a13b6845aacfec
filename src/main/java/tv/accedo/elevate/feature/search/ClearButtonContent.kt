/*
 * Draws an icon button with the shared close icon; remember keyed on onClear keeps one
 * ActionInvoker until onClear changes, and each tap calls onClear.
 */
package tv.accedo.elevate.feature.search

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import search.SearchComposables

@Composable
fun ClearButtonContent(onClear: () -> Unit) {
    IconButton(
        onClick = remember(onClear) { ActionInvoker(onClear) },
        content = SearchComposables.closeIconContent
    )
}
