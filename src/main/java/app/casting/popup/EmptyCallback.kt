/*
 * No-op singleton callback; the subscription preview's third argument.
 */
package app.casting.popup

object EmptyCallback : () -> Unit {
    override fun invoke() = Unit
}
