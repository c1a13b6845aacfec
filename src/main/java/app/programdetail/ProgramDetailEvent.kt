package app.programdetail

/**
 * Events of the program details screen.
 */
sealed interface ProgramDetailEvent {
    data object Init : ProgramDetailEvent
}
