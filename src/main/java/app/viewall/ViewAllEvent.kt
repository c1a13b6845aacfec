package app.viewall

/**
 * Events of the view-all screen; LoadMore carries how many items are already shown.
 */
sealed interface ViewAllEvent {
    data class LoadMore(val offset: Int) : ViewAllEvent
}
