package tv.accedo.elevate.domain.model

/**
 * Outcome of refreshing the Firebase ID token.
 */
enum class FirebaseTokenState { TokenSuccess, TokenError }
