package caststate

/**
 * Result of loading media onto the cast session.
 */
enum class MediaLoadResult {
    Success,
    Failure,
}
