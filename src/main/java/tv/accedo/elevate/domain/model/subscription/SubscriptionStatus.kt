/*
 * Maps exact status text to enum constants through a lookup built once from each constant's value.
 */
package tv.accedo.elevate.domain.model.subscription

enum class SubscriptionStatus(val value: String) {
    Active("Active"),
    FinalBill("Final Bill");

    companion object {
        private val map = values().associateBy { it.value }

        /**
         * Matching is exact and case-sensitive, so "FinalBill" without the space returns null.
         */
        fun fromString(value: String): SubscriptionStatus? = map[value]
    }
}
