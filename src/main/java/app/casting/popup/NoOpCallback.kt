/*
 * No-op singleton callback passed last in the subscription preview.
 */
package app.casting.popup

object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
