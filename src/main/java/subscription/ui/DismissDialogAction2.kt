package subscription.ui

import androidx.compose.runtime.MutableState
import b1.j_2

class DismissDialogAction2(private val focusManager: j_2, private val showDialogState: MutableState<Boolean>) :
    Function0<Unit> {
    /**
     * Calls focusManager.l(false) first, then sets showDialogState to false.
     */
    override fun invoke() {
        focusManager.l(false)
        showDialogState.value=false
    }
}
