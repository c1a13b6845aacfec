/*
 * Holds a user's id, email and phone number; each defaults to an empty string.
 */
package tv.accedo.elevate.domain.model.account

data class User(
    val userId: String = "",
    val email: String = "",
    val phoneNumber: String = "",
)
