/*
 * Wraps a no-argument lambda in a class that forwards each invocation.
 */
package tv.accedo.elevate.feature.player.brightcove

internal class UnitFunctionAdapter(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
