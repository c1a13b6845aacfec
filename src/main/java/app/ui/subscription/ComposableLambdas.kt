/*
 * Re-exports the empty BoxScope lambda from EmptyContentLambda3 as emptyBoxContent.
 */
package app.ui.subscription

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object ComposableLambdas {
    val emptyBoxContent: @Composable BoxScope.() -> Unit = EmptyContentLambda3.instance
}
