/*
 * Stores a label, a line limit and an enabled flag, and passes them to LabelText when invoked.
 */
package app.ui.subscription

import androidx.compose.runtime.Composable

class LabelLambda(
    private val label: String,
    private val maxLines: Int,
    private val enabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        LabelText(
            label = label,
            maxLines = maxLines,
            enabled = enabled,
        )
    }
}
