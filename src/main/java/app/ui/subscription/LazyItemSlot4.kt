/*
 * Adapts a plain composable to a lazy item callback taking LazyItemScope; invoke renders the
 * stored content.
 */
package app.ui.subscription

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class LazyItemSlot4(
    private val content: @Composable () -> Unit,
    private val index: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        content()
    }
}
