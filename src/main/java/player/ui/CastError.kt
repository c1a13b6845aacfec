package player.ui

/**
 * Why casting the chosen media failed; None when there is no error to show.
 */
enum class CastError { None, Unknown, Geoblocked, ContentUnavailable }
