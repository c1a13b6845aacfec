/*
 * A no-argument callback that does nothing when invoked.
 */
package tv.accedo.elevate.app.ui.more

object NoOpHandler : () -> Unit {
    override fun invoke(): Unit = Unit
}
