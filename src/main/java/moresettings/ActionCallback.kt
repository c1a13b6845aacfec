/*
 * Wraps a no-argument lambda as a function object that simply runs it.
 */
package moresettings

class ActionCallback(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
