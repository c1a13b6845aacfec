/*
 * Used as a function over an analytics event, it names the event for the subscription plan screen
 * and attaches the payment method given at construction.
 */
package app.subscription2

import tv.accedo.elevate.domain.model.subscription.SubscriptionPaymentMethod
import analytics.AnalyticsEvent

class PaymentMethodTracker(
    private val paymentMethod: SubscriptionPaymentMethod?
) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "manage_sub_subscription_plan"
        // A null payment method is recorded as the text "null", because Kotlin's toString on a
        // null reference returns that string.
        event.param("paymentMethod", paymentMethod.toString())
    }
}
