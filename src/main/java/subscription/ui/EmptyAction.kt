/*
 * Shared no-argument action that does nothing, for callback slots.
 */
package subscription.ui

internal object EmptyAction : () -> Unit {
    override fun invoke() { }
}
