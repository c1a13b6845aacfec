package subscription.ui

import b1.w_2

/**
 * Forwards the Boolean returned by state.b() to callback on every invocation.
 */
class BooleanStateListener(
    private val callback: (Boolean) -> Unit
) : Function1<w_2, Unit> {
    override fun invoke(state: w_2) {
        callback(state.b())
    }
}
