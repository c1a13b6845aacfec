/*
 * Calls the controller's onShow callback if one is set, otherwise does nothing.
 */
package player.ui

internal class InvokeOnShowCallback(
    private val controller: BrightcoveController
) : () -> Unit {

    override fun invoke() {
        controller.onShow?.invoke()
    }
}
