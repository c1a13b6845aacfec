/*
 * Holds one composable lambda that emits nothing, for slots that require content.
 */
package app.ui.subscription

import androidx.compose.runtime.Composable

internal object EmptyContentLambda2 {
    val instance: @Composable () -> Unit = {}
}
