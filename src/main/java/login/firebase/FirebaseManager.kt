/*
 * Wraps Firebase authentication for the rest of the app. Signing in yields intermediate user info,
 * and the suspending calls fetch tokens or end the session.
 */
package login.firebase

import app.login.model.FirebaseUserInfo
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GetTokenResult
import tv.accedo.elevate.domain.model.account.IntermediateFirebaseUserInfo

/**
 * Implemented by FirebaseManagerImpl.
 */
interface FirebaseManager {
    /**
     * Unlike the other calls this one is not suspending, so non-coroutine code can use it; callers
     * must handle null.
     */
    fun getCurrentUserInfo(): FirebaseUserInfo?

    suspend fun deleteAccount()

    suspend fun signOut()

    /**
     * The result is nullable, so callers must cope with having no notification token.
     */
    suspend fun getNotificationToken(): String?

    suspend fun authenticateWithCredentials(credential: AuthCredential): IntermediateFirebaseUserInfo?

    suspend fun getIdToken(): GetTokenResult?

    suspend fun authenticateWithCustom(customToken: String): IntermediateFirebaseUserInfo?
}
