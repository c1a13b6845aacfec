/*
 * Closes the cancel popup without tracking anything, by clearing the flag the other popup actions
 * also use.
 */
package app.subscription2

import androidx.compose.runtime.MutableState

class DismissCancelPopupAction(
    private val enabledState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        enabledState.value = false
    }

}
