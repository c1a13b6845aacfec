/*
 * Events from a sign-in flow: a social-media credential to sign in with, followed by success,
 * failure or cancellation.
 */
package tv.accedo.elevate.app.ui.more

import com.google.firebase.auth.AuthCredential

sealed interface LoginEvent {
    data class OnSocialMediaSignIn(val credential: AuthCredential) : LoginEvent
    object OnSignInSucceeded : LoginEvent
    object OnSignInFailed : LoginEvent
    object OnSignInCancelled : LoginEvent
}
