/*
 * Shared no-argument callback that does nothing, for required slots.
 */
package subscription.ui

internal object EmptyCallback : () -> Unit {
    override fun invoke() { }
}
