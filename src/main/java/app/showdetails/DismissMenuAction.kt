/*
 * Collapses the dropdown by writing false into the shared expanded state.
 */
package app.showdetails

import androidx.compose.runtime.MutableState

internal class DismissMenuAction(
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
