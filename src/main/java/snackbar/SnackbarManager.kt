package snackbar

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app-wide queue of snackbar messages; the navigator shows the first one and removes it.
 */
object SnackbarManager {
    val messages = MutableStateFlow<List<SnackbarMessage>>(emptyList())
}
