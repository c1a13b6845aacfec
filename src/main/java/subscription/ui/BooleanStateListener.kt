package subscription.ui

import androidx.compose.ui.focus.FocusState

/**
 * Forwards the Boolean returned by state.isFocused to callback on every invocation.
 */
class BooleanStateListener(
    private val callback: (Boolean) -> Unit
) : Function1<FocusState, Unit> {
    override fun invoke(state: FocusState) {
        callback(state.isFocused)
    }
}
