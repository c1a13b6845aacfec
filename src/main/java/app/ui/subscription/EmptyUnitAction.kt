/*
 * Single shared no-op callback for places that require a click handler.
 */
package app.ui.subscription

internal object EmptyUnitAction {
    val instance: () -> Unit = {}
}
