/*
 * Social login use case handing an authentication credential to the account repository and
 * returning whatever its social login call yields.
 */
package app.usecase.impl

import app.usecase.LoginUserSocialMedia
import com.google.firebase.auth.AuthCredential
import repository.AccountRepository

class LoginUserSocialMediaImpl(
    private val accountRepository: AccountRepository,
) : LoginUserSocialMedia {
    override suspend fun loginWithCredential(credential: AuthCredential) =
        accountRepository.socialMediaLogin(credential)
}
