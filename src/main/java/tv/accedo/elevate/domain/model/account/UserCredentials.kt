package tv.accedo.elevate.domain.model.account

/**
 * Holds the information regarding the current user we have identified.
 * By default, user hasn't signed in yet
 */
data class UserCredentials(
    val id: String = "",
    val phoneNumber: String = "",
    val email: String = "",
    val loginProvider: Provider = Provider.UNKNOWN,
    val creationTimestamp: Long,
)
