/*
 * A no-op function object that is ActionButtons' default primary action.
 */
package app.casting.popup

object DefaultPrimaryAction : () -> Unit {
    override fun invoke() = Unit
}
