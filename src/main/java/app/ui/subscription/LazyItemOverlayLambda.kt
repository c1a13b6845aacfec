/*
 * Wraps a composable as a LazyItemScope lambda that simply calls it, leaving the scope unused.
 */
package app.ui.subscription

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun lazyItemOverlayLambda(
    content: @Composable () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    content()
}
