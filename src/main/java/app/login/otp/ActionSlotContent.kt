/*
 * Composable wrapper that draws a BackButton whose click runs the stored content lambda.
 */
package app.login.otp

import androidx.compose.runtime.Composable
import app.ui.components.BackButton

class ActionSlotContent(
    private val content: () -> Unit,
    private val text: Int
) {
    @Composable
    operator fun invoke() {
        BackButton(content)
    }
}
