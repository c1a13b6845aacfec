/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package tv.accedo.elevate.app.ui.more

object BooleanResultHandler : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { }
}
