/*
 * Dismisses a dialog: it clears focus without forcing it, then hides the dialog through
 * showDialogState.
 */
package subscription.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

class DismissDialogAction2(private val focusManager: FocusManager, private val showDialogState: MutableState<Boolean>) :
    Function0<Unit> {
    /**
     * Calls focusManager.clearFocus(false) first, then sets showDialogState to false.
     */
    override fun invoke() {
        focusManager.clearFocus(false)
        showDialogState.value=false
    }
}
