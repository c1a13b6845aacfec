/*
 * Exposes the close-icon lambda from CloseIconContent under the name closeIcon.
 */
package app.ui.subscription

import androidx.compose.runtime.Composable

internal object CloseIconLambdas {
    val closeIcon: @Composable () -> Unit = CloseIconContent.instance
}
