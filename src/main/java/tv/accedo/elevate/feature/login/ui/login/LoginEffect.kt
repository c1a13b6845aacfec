package tv.accedo.elevate.feature.login.ui.login

/**
 * One-off effects of the phone login screen.
 */
sealed interface LoginEffect {
    /** The signed-in user's subscription was read; the screen moves on. */
    object Success : LoginEffect
}
