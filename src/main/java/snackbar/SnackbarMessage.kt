package snackbar

/**
 * A queued snackbar message; the id tells it apart from others with the same text when it is
 * removed from the queue after display.
 */
data class SnackbarMessage(val id: Long, val message: String)
