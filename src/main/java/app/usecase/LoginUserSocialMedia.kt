package app.usecase

import com.google.firebase.auth.AuthCredential

/**
 * Use case implemented by LoginUserSocialMediaImpl.
 */
interface LoginUserSocialMedia {
    suspend fun loginWithCredential(credential: AuthCredential): Result<Unit>
}
