/*
 * Sends SearchAction.Activate to the handler first, and only afterwards sets the shared boolean
 * state to true.
 */
package tv.accedo.elevate.feature.search

import androidx.compose.runtime.MutableState

class ActivateAndDispatch(
    private val handler: (SearchAction) -> Unit,
    private val state: MutableState<Boolean>
) : kotlin.Function0<Unit> {

    override fun invoke() {
        handler(SearchAction.Activate)
        state.value = true
    }
}
