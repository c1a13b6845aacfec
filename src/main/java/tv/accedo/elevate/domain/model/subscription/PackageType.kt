package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * The user's subscription package. [code] is a bit set: Entertainment and Sport are one bit each
 * and Ultimate holds both, so the helpers in SubscriptionUtils combine codes with and/or.
 */
@Serializable
enum class PackageType(val code: Int) {
    Free(0),
    Entertainment(1),
    Sport(2),
    Ultimate(3);

    fun isFree(): Boolean = this == Free

    fun isEntertainment(): Boolean = this == Entertainment

    fun isUltimate(): Boolean = this == Ultimate

    companion object {
        /**
         * The package with this [code]; an unknown code gives Free.
         */
        fun valueFor(code: Int): PackageType = entries.firstOrNull { it.code == code } ?: Free
    }
}
