package tv.accedo.elevate.domain.model.account

/**
 * Login status reported to the middleware for a user's social provider.
 */
enum class LoginStatus { GUEST, ACTIVE }
