/*
 * Forwards the code held in the mutable state to the selection callback, reading it only when
 * invoked, so later edits to the state are seen.
 */
package app.ui.profile

import androidx.compose.runtime.MutableState

class LocaleConfirmAction(
    private val codeState: MutableState<String>,
    private val onSelect: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        val code = codeState.value
        onSelect(code)
    }
}
