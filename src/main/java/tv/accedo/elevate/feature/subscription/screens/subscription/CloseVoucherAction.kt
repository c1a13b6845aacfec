package tv.accedo.elevate.feature.subscription.screens.subscription

import kotlin.reflect.KFunction

/**
 * Turns a handler reference into a no-argument callback that closes the voucher sheet.
 */
internal class CloseVoucherAction(private val continuation: KFunction<Unit>) : () -> Unit {
    override fun invoke() {
        // The reference is an action handler that takes a SubscriptionAction
        @Suppress("UNCHECKED_CAST")
        val typedContinuation = continuation as (SubscriptionAction) -> Unit
        typedContinuation.invoke(SubscriptionAction.CloseVoucherSheet)
    }
}
