/*
 * Runs the wrapped callback when invoked, and does nothing if it is null.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

class OptionalCallbackAction(val callback: (() -> Unit)?) : () -> Unit {
  override fun invoke() {
    callback?.invoke()
  }
}
