/*
 * Turns a Facebook login result into a Firebase credential for onCredential; a login error calls
 * onCancelled with true, while a user cancel does nothing.
 */
package moresettings

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider

class FacebookLoginCallback(
    private val onCredential: (AuthCredential) -> Unit,
    private val onCancelled: (Boolean) -> Unit
) : FacebookCallback<LoginResult> {
    override fun onCancel() {
        // No-op
    }

    override fun onError(error: FacebookException) {
        onCancelled(true)
    }

    override fun onSuccess(result: LoginResult) {
        // The Facebook access token string is exchanged for a Firebase AuthCredential.
        val credential: AuthCredential = FacebookAuthProvider.getCredential(result.accessToken.token)
        onCredential(credential)
    }
}
