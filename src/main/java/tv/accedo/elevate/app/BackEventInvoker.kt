/*
 * Zero-argument callback that sends ElevateActivityEvent.RefreshRequested to the wrapped handler.
 */
package tv.accedo.elevate.app


class BackEventInvoker(
   private val onBack: (ElevateActivityEvent) -> Unit
) : () -> Unit {
      override fun invoke() = onBack(ElevateActivityEvent.RefreshRequested)
}
