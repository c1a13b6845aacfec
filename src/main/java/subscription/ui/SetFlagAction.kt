/*
 * Writes each Boolean argument into the held state, so invoke(true) stores true.
 */
package subscription.ui

import androidx.compose.runtime.MutableState

public class SetFlagAction(
    private val flag: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        flag.value = p1
    }
}
