/*
 * Calls onBlocked only when the state's error code equals USER_BLOCKED exactly; every other code
 * calls onOtherError.
 */
package subscription.ui

class UserBlockedBranch(
    private val state: SubscriptionViewState,
    private val onBlocked: () -> Unit,
    private val onOtherError: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (state.errorCode == "USER_BLOCKED") {
            onBlocked()
        } else {
            onOtherError()
        }
    }
}
