package tv.accedo.elevate.domain.model.subscription

import kotlin.reflect.KClass

/**
 * Check this package type can play the [premiumContentType]
 */
fun PackageType.canPlay(premiumContentType: PremiumContentType): Boolean {
    // Free content always plays; otherwise one shared bit with the package is enough.
    return premiumContentType.isFree() || premiumContentType.and(this) != 0
}

/**
 * Check the user with [userSubscriptionType] can watch the content
 */
fun PremiumContentType.canPlay(userSubscriptionType: PackageType): Boolean {
    return this.isFree() || this.and(userSubscriptionType) != 0
}

/**
 * Compute the required package the user should have
 */
fun PremiumContentType.requiredPackage(userSubscriptionType: PackageType): PackageType {
    // Union of both codes, e.g. 1 or 2 gives 3, looked up via valueFor.
    return PackageType.valueFor(this.or(userSubscriptionType))
}

/**
 * Apply bit-wise AND operator between [PremiumContentType] and [PackageType]
 */
infix fun PremiumContentType.and(userSubscriptionType: PackageType): Int {
    // A non-zero result means at least one bit is shared.
    return this.packageType.code and userSubscriptionType.code
}

/**
 * Apply bit-wise OR operator between [PackageType] and [PremiumContentType]
 */
infix fun PackageType.or(premiumContentType: PremiumContentType): Int {
    return this.code or premiumContentType.packageType.code
}

/**
 * Apply bit-wise OR operator between [PremiumContentType] and [PackageType]
 */
infix fun PremiumContentType.or(userSubscriptionType: PackageType): Int {
    return this.packageType.code or userSubscriptionType.code
}


/**
 * Get the first matching element that matches the [predicate]
 */
inline fun <T : Any> KClass<T>.firstMatching(predicate: (T) -> Boolean): T? {
    // Null when no sealed subclass object matches.
    return sealedSubclasses.firstOrNull { it.objectInstance?.let(predicate) == true }?.objectInstance
}
