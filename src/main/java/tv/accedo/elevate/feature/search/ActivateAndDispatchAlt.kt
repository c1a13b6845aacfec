/*
 * Calling it dispatches SearchAction.Activate to the handler and then writes true into the given
 * MutableState, in that order.
 */
package tv.accedo.elevate.feature.search

import androidx.compose.runtime.MutableState

class ActivateAndDispatchAlt(
    private val handler: (SearchAction) -> Unit,
    private val state: MutableState<Boolean>
) : kotlin.Function0<Unit> {

    override fun invoke() {
        handler(SearchAction.Activate)
        state.value = true
    }
}
