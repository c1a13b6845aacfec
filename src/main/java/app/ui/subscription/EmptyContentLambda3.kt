/*
 * Holds a BoxScope composable lambda that emits nothing, reusable as empty box content.
 */
package app.ui.subscription

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object EmptyContentLambda3 {
    val instance: @Composable BoxScope.() -> Unit = {}
}
