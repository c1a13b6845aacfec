/*
 * Immutable flags for logout and account-deletion outcomes plus the sign-in provider; everything
 * defaults to false or Provider.UNKNOWN, so updates go through copy.
 */
package moresettings

import tv.accedo.elevate.domain.model.account.Provider

data class LogoutState(
    val isLoading: Boolean = false,
    val isLogoutSuccess: Boolean = false,
    val accountDeleted: Boolean = false,
    val isError: Boolean = false,
    val isErrorDeleteAccount: Boolean = false,
    val userIsDeleted: Boolean = false,
    val userIsDeletedOnLogout: Boolean = false,
    val recentLoginRequired: Boolean = false,
    val provider: Provider = Provider.UNKNOWN
)
