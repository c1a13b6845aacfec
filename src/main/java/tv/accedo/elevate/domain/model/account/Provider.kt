package tv.accedo.elevate.domain.model.account

/**
 * How the user signed in. Stored by its name.
 */
enum class Provider {
    UNKNOWN,
    GOOGLE,
    FACEBOOK,
    CUSTOM;

    companion object {
        /**
         * The provider for a stored name, or for a Firebase credential provider id
         * ("google.com", "facebook.com"); anything else gives UNKNOWN.
         */
        fun getProvider(value: String?): Provider {
            if (value == null) return UNKNOWN
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) }?.let { return it }
            return when (value.lowercase()) {
                "google.com" -> GOOGLE
                "facebook.com" -> FACEBOOK
                else -> UNKNOWN
            }
        }
    }
}
