/*
 * Each call returns a new, separate Compose state that starts as false.
 */
package tv.accedo.elevate.app.ui.more

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

object FalseStateProvider : () -> State<Boolean> {
    override fun invoke(): State<Boolean> = mutableStateOf(false)
}
