package app.viewall

/**
 * Events of the category screen.
 */
sealed interface CategoryEvent {
    data class LoadPage(val pageNumber: Int) : CategoryEvent
}
