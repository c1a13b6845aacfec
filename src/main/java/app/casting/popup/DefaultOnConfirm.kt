/*
 * Stateless no-op default for AppUpdateErrorDialog's onConfirm; invoking returns Unit.
 */
package app.casting.popup

object DefaultOnConfirm : () -> Unit {
    override fun invoke() = Unit
}
