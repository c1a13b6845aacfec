package player.ui

/**
 * The error of the current cast session that the main screen shows as a dialog; None when there
 * is none.
 */
enum class CastError {
    None,
    Unknown,
    Geoblocked,
    ContentUnavailable,
}
