/*
 * The sign-in error callback; it does nothing when invoked.
 */
package tv.accedo.elevate.app.ui.more

object SignInFailureCallback : () -> Unit {
    override fun invoke(): Unit = Unit
}
