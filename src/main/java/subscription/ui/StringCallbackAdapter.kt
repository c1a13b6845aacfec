/*
 * Forwards every string it receives, unchanged, to secretCallback.
 */
package subscription.ui

class StringCallbackAdapter(
    private val secretCallback: Function1<String, Unit>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        secretCallback(value)
    }
}
