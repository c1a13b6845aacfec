/*
 * Sets the held Boolean state to false each time this action is invoked.
 */
package subscription.ui

import androidx.compose.runtime.MutableState

public class ClearFlagAction(
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
