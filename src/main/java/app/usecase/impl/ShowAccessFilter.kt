package app.usecase.impl

import tv.accedo.elevate.domain.model.Show

/**
 * Ustawia flagę dostępu w szczegółach programu; błąd podczas kopiowania trafia do wyniku.
 */
class ShowAccessFilter(
    private val showResult: Result<Show>,
    private val isSubscribed: Boolean
) {
    fun filter(): Result<Show> {
        // A failed showResult passes through unchanged, and an exception thrown by copy becomes a
        // failure.
        return showResult.mapCatching { show ->
            show.copy(
                isFavorite = isSubscribed
            )
        }
    }
}
