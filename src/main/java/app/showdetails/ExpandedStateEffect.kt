package app.showdetails

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The season menu's effect, started again each time the menu opens or closes (SeasonDropdown keys
 * it on the expanded flag). Nothing in the code tells of work it does beyond holding the flag it is
 * keyed on: opening, closing and picking are done by the menu's own actions.
 */
internal class ExpandedStateEffect(
    private val expandedState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}
