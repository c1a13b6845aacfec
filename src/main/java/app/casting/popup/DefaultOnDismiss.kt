/*
 * No-op object; AppUpdateErrorDialog passes it as onDismissRequest, ignoring dismissals.
 */
package app.casting.popup

object DefaultOnDismiss : () -> Unit {
    override fun invoke() = Unit
}
