/*
 * Binds a program list and a shared LazyListState to composable item content: for an item scope
 * and an index, it calls the content with that program and the list state.
 */
package cyneren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Program

class ProgramItemRenderer(
    val programs: List<Program>,
    val itemContent: (@Composable
    LazyItemScope.(Program, LazyListState) -> Unit),
    val listState: LazyListState,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val program = programs[index]
        itemContent.invoke(scope, program, listState)
    }
}
