package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.account.User
import tv.accedo.elevate.domain.model.account.UserCredentials

/**
 * Whether a user is signed in. The local store reports Anonymous/LoggedIn, the account repository
 * NotAuthenticated/Authenticated; an Authenticated user is LoggedIn, with the user its credentials name.
 */
sealed class AuthState {
    data object Anonymous : AuthState()
    open class LoggedIn(val user: User) : AuthState()
    data object NotAuthenticated : AuthState()
    data class Authenticated(val userCredentials: UserCredentials) :
        LoggedIn(User(userCredentials.id, userCredentials.email, userCredentials.phoneNumber))

    fun isLoggedIn(): Boolean = this is LoggedIn

    /** Whether the signed-in account carries a phone number; false when nobody is signed in. */
    fun userHasPhoneNumber(): Boolean = when (this) {
        is LoggedIn -> user.phoneNumber.isNotEmpty()
        else -> false
    }

    val isLoggedIn: Boolean
        @JvmName("isLoggedInValue")
        get() = isLoggedIn()
}
