/*
 * Wraps the FirebaseAuth and FirebaseMessaging singletons behind FirebaseManager. It covers
 * reading the signed-in user, signing in with a credential or a custom token, signing out,
 * deleting the account and fetching the messaging token. Each suspend method awaits its Play
 * Services task, so a failed task reaches the caller as an exception. getIdToken also reports a
 * success or error token state to the injected observer.
 */
package login.firebase

import app.login.model.FirebaseUserInfo
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import tv.accedo.elevate.domain.model.FirebaseTokenState
import tv.accedo.elevate.domain.model.account.IntermediateFirebaseUserInfo
import tv.accedo.elevate.domain.model.account.Provider

class FirebaseManagerImpl(private val firebaseStatusTokenObserver: FirebaseStatusTokenObserver) : FirebaseManager {
    private val auth = FirebaseAuth.getInstance()
    private val firebaseNotificationToken = FirebaseMessaging.getInstance()

    override fun getCurrentUserInfo(): FirebaseUserInfo? {
        return auth.currentUser?.let { user ->
            FirebaseUserInfo(
                creationTimestamp = user.metadata?.creationTimestamp ?: System.currentTimeMillis(),
                userId = user.uid,
                email = user.email.orEmpty(),
                phone = user.phoneNumber.orEmpty()
            )
        }
    }

    override suspend fun deleteAccount() {
        // With no signed-in user this returns without doing anything.
        auth.currentUser?.delete()?.await()
    }

    override suspend fun signOut() {
        // Forces a token refresh and waits for it before clearing the session. If the refresh
        // throws, signOut is never reached.
        auth.currentUser?.getIdToken(true)?.await()
        auth.signOut()
    }

    override suspend fun getNotificationToken(): String? {
        return firebaseNotificationToken.token.await()
    }

    override suspend fun authenticateWithCredentials(credential: AuthCredential): IntermediateFirebaseUserInfo? {
        return auth.signInWithCredential(credential)
            .await()
            .toIntermediateUserInfo()
    }

    override suspend fun getIdToken(): GetTokenResult? {
        // The token state is reported even when there is no signed-in user
        return auth.currentUser?.getIdToken(false)
            ?.await()
        .also {
            // A missing user and a missing token both count as TokenError. also returns the result
            // unchanged.
            if (it?.token == null) {
                firebaseStatusTokenObserver.onTokenState(FirebaseTokenState.TokenError)
            } else {
                firebaseStatusTokenObserver.onTokenState(FirebaseTokenState.TokenSuccess)
            }
        }
    }

    override suspend fun authenticateWithCustom(customToken: String): IntermediateFirebaseUserInfo? {
        return auth.signInWithCustomToken(customToken)
            .await()
            .toIntermediateUserInfo()
    }

    private fun AuthResult.toIntermediateUserInfo(): IntermediateFirebaseUserInfo? {
        return this.user?.let {
            // A null credential is passed through to getProvider. A result without a user maps to
            // null.
            IntermediateFirebaseUserInfo(providerId = Provider.getProvider(credential?.provider))
        }
    }
}
