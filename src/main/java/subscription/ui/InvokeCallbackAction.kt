/*
 * Forwards each invocation straight to the wrapped callback.
 */
package subscription.ui

public class InvokeCallbackAction(
    private val callback: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        callback.invoke()
    }
}
