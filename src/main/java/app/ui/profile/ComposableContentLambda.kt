/*
 * Composing an instance draws the imported PrimaryButton, handing it the stored content callback.
 */
package app.ui.profile

import androidx.compose.runtime.Composable
import app.ui.components.PrimaryButton as ActionButton

class ComposableContentLambda(
    private val content: () -> Unit,
    private val changed: Int
) {
    @Composable
    operator fun invoke() = ActionButton(content)
}
