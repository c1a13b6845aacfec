/*
 * Zero-argument callback that sends ElevateActivityEvent.RefreshRequested to the wrapped dismiss
 * handler.
 */
package tv.accedo.elevate.app


class DismissEventInvoker(
    private val onDismiss: (ElevateActivityEvent) -> Unit
): () -> Unit {
    override fun invoke() {
        return onDismiss(ElevateActivityEvent.RefreshRequested)
    }

}
