/*
 * A stateless function object; calling it only returns Unit, with no effect.
 */
package app.casting.popup

object EmptyUnitActionB : () -> Unit {
    override fun invoke() = Unit
}
