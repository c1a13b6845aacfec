/*
 * Writes false into the held Boolean state each time it runs.
 */
package subscription.ui

import androidx.compose.runtime.MutableState

public class ResetFlagAction(
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
