/*
 * Wraps a back callback so it can be rendered as a BackButton composable.
 */
package app.subscription2

import androidx.compose.runtime.Composable
import app.ui.components.BackButton

class BackButtonContent(
    private val onBackClick: () -> Unit
) {
    @Composable
    fun content() = BackButton(onBackClick)
}
