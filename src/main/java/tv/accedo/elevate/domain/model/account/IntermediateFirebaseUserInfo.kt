package tv.accedo.elevate.domain.model.account

/**
 * Holds the information regarding the current user we have identified.
 */
data class IntermediateFirebaseUserInfo(
    val providerId: Provider,
)
