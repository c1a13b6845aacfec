/*
 * A shared function object whose invoke does nothing and returns Unit.
 */
package app.casting.popup

object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
