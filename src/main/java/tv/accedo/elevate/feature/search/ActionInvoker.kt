/*
 * Holds a lambda and runs it each time the object is called.
 */
package tv.accedo.elevate.feature.search

class ActionInvoker(private val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action()
    }
}
