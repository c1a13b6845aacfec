/*
 * A no-op function object that ActionButtons uses as its dismiss handler.
 */
package app.casting.popup

object DefaultLeadingAction : () -> Unit {
    override fun invoke() = Unit
}
