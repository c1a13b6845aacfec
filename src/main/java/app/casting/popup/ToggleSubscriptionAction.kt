/*
 * Inverts a checkbox value by sending the negation of enabledState to the stored setter and then
 * to onToggleDisable, so false yields true for both.
 */
package app.casting.popup

import kotlin.jvm.internal.Ref

class ToggleSubscriptionAction(
    val disableCallbackRef: Ref.ObjectRef<(Boolean) -> Unit>,
    val enabledState: Ref.BooleanRef,
    val onToggleDisable: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        disableCallbackRef.element(!enabledState.element)
        val updatedValue = !enabledState.element
        onToggleDisable(updatedValue)
    }
}
