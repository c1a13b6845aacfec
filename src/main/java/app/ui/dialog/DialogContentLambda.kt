/*
 * Holds a callback and, when invoked during composition, renders CloseButton with it.
 */
package app.ui.dialog

import app.ui.components.CloseButton
import androidx.compose.runtime.Composable

class DialogContentLambda(
    val content: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        CloseButton(content)
    }
}
