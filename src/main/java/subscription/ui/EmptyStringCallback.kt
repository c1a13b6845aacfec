/*
 * A zero-argument action that calls the wrapped callback with an empty string.
 */
package subscription.ui

class EmptyStringCallback(
    private val callback: Function1<String, Unit>) : Function0<Unit> {
    override fun invoke() {
        callback("")
    }
}
