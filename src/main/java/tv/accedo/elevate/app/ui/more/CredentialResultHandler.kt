/*
 * Wraps a Firebase auth credential in a social-media sign-in login event and passes it to the
 * given handler.
 */
package tv.accedo.elevate.app.ui.more

import com.google.firebase.auth.AuthCredential

class CredentialResultHandler(
    private val onEvent: (LoginEvent) -> Unit,
) : (AuthCredential) -> Unit {
    override fun invoke(credential: AuthCredential) {
        onEvent(LoginEvent.OnSocialMediaSignIn(credential))
    }
}
