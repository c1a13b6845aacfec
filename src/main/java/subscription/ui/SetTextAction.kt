/*
 * Writes each String argument into the held state, replacing its previous text.
 */
package subscription.ui

import androidx.compose.runtime.MutableState

public class SetTextAction(
    private val text: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        text.value = p1
    }
}
