package subscription.ui

import f0.t0_2

class DismissDialogAction(
    private val onDismiss: () -> Unit,
    private val onConfirm: (Boolean) -> Unit
) : (t0_2) -> Unit {
    /**
     * Ignores its argument, calls onDismiss, then calls onConfirm with false.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") p1: t0_2) {
        onDismiss()
        onConfirm(false)
    }
}
