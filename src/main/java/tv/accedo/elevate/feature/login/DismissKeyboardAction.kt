/*
 * A no-argument action that can be passed wherever a () -> Unit is expected: it asks the keyboard
 * to hide at once and defers the Boolean state write to a coroutine.
 */
package tv.accedo.elevate.feature.login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hides the keyboard, then marks [visibleState] as visible after a short delay.
 */
internal class DismissKeyboardAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        scope.launch {
            // If the scope is cancelled during this 100 ms pause, the flag is never set.
            delay(100)
            visibleState.value = true
        }
    }
}
