/*
 * A no-op function object that is ActionButtons' default secondary action.
 */
package app.casting.popup

object DefaultSecondaryAction : () -> Unit {
    override fun invoke() = Unit
}
