/*
 * No-op singleton action, passed as the subscription preview's second argument.
 */
package app.casting.popup

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
