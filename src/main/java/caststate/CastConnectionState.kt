package caststate

/**
 * Connection state of the cast device, as reported by the CastDelegate.
 */
enum class CastConnectionState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    NO_DEVICE_AVAILABLE,
    UNKNOWN,
}
