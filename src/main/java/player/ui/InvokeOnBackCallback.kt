/*
 * Forwards a back action to the controller's onBackInvoked handler, and does nothing when no
 * handler is set.
 */
package player.ui

internal class InvokeOnBackCallback(private val controller: BrightcoveController) : () -> Unit {

    override fun invoke() {
        controller.onBackInvoked?.invoke()
    }
}
