/*
 * Converts payment-method labels to enum entries, folding unknown labels that mention ISP into the
 * ISP entry, whose mutable value then keeps the raw label for getIspName to parse.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionPaymentMethod(var value: String) {

    Coupon("Coupon"),
    GoogleWallet("Google Wallet"),
    CreditCard("Credit Card"),
    AppStoreBilling("App Store Billing"),
    ISP("ISP::");

    companion object {

        private val map = values().associateBy(SubscriptionPaymentMethod::value)

        fun fromString(value: String): SubscriptionPaymentMethod? {
            var subscriptionPaymentMethod = map[value]
            if (subscriptionPaymentMethod == null) {
                // Any unknown value mentioning an ISP is stored on the ISP entry
                if (value.contains("ISP", ignoreCase = true)) {
                    subscriptionPaymentMethod = ISP
                    // Mutates the one shared ISP instance, so every holder of ISP sees the latest
                    // such label.
                    subscriptionPaymentMethod.value = value
                }
            }
            return subscriptionPaymentMethod
        }
    }

    fun getIspName(): String {
        // For "ISP::Fiber" this returns "Fiber"; other entries, or an ISP value without the
        // prefix, give "ISP".
        return if (this == ISP && value.startsWith("ISP::")) {
            value.substringAfter("ISP::", value)
        } else {
            "ISP"
        }
    }
}
