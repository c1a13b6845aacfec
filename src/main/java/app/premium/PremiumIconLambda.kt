/*
 * Pairs a composable content lambda with a ColumnScope; invoking the instance runs content with
 * that stored scope.
 */
package app.premium

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class PremiumIconLambda(
    val content: @Composable (ColumnScope) -> Unit,
    val scope: ColumnScope,
    val changedLow: Int,
    val changedHigh: Int,
) {
    @Composable
    operator fun invoke() {
        content(scope)
    }
}
