package tv.accedo.elevate.domain.model.cms

/**
 * State the app starts in, decided from the CMS status, connectivity and the device checks.
 */
enum class ApplicationStatus {
    NO_OP,
    ACTIVE,
    ERROR,
    MAINTENANCE,
    OFFLINE,
    SIDELOADED,
    FIREBASE_TOKEN_ERROR,
    GEOBLOCKED,
    VPN_CONNECTED,
}
