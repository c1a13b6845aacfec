/*
 * A zero-argument action that opens a dialog by setting showDialogState to true.
 */
package subscription.ui

import androidx.compose.runtime.MutableState

class ShowDialogAction(private val showDialogState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showDialogState.value = true
    }
}
