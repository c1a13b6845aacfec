/*
 * Wraps a callback as a function object that just calls it.
 */
package subscription.ui

class InvokeAction(
    private val onAction: () -> Unit
) : () -> Unit {
    override fun invoke() { onAction() }
}
