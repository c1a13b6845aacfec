/*
 * Writes each Boolean it receives into the held MutableState, so composables that read it
 * recompose.
 */
package subscription.ui

import androidx.compose.runtime.MutableState

class BooleanStateSetter(private val visibilityStateHolder: MutableState<Boolean>) :
    Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        visibilityStateHolder.value = value
    }
}
