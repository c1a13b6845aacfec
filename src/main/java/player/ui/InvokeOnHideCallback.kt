/*
 * Calls the controller's onHide callback if one is set, otherwise does nothing.
 */
package player.ui

internal class InvokeOnHideCallback(
    private val controller: BrightcoveController
) : () -> Unit {

    override fun invoke() {
        controller.onHide?.invoke()
    }
}
