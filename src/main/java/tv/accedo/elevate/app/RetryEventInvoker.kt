/*
 * Zero-argument callback that sends ElevateActivityEvent.BackPressed to the wrapped retry handler.
 */
package tv.accedo.elevate.app


class RetryEventInvoker(
    private val onRetry: (ElevateActivityEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        return onRetry(ElevateActivityEvent.BackPressed)
    }

}
