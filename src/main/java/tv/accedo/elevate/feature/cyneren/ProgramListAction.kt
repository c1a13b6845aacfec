/*
 * Lists the events the program list view model accepts: picking a channel by index, updating a
 * date, or selecting a date.
 */
package tv.accedo.elevate.feature.cyneren

import java.time.LocalDate

sealed interface ProgramListAction {
    data class SelectChannel(val channelIndex: Int): ProgramListAction
    data class UpdateDate(val date: LocalDate): ProgramListAction
    data class SelectDate(val date: LocalDate): ProgramListAction
}
