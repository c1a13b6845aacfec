/*
 * Renders one pager page of the program guide. The page matching the selected channel shows that
 * channel's programs once they have loaded. Every other page, and the selected page while it is
 * loading or has no programs, shows ten placeholder rows instead. The real list uses the caller's
 * list state, and a launched effect scrolls that list to the starting program index.
 */
package tv.accedo.elevate.feature.cyneren

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import cyneren.ProgramListViewState
import app.theme.contentPadding
import tv.accedo.elevate.domain.model.Program
import androidx.compose.foundation.layout.fillMaxSize

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ChannelPagerContent(
    scope: PagerScope,
    page: Int,
    listState: LazyListState,
    onProgramSelected: (Program) -> Unit,
    viewModelState: State<ProgramListViewState>,
) = with(scope) {
    val selectedChannelIndex = getProgramListValue(viewModelState).selectedChannelIndex

    // All three checks must hold, so an empty program list or a load in progress falls through to
    // the placeholders.
    if (page == selectedChannelIndex && getProgramListValue(viewModelState).programs.isNotEmpty() && !getProgramListValue(viewModelState).isLoading) {
        val modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding())

        // The channel is read at the selected index, so that index must lie within the channel
        // list.
        ProgramColumn(
            channel = getProgramListValue(viewModelState).channels[getProgramListValue(viewModelState).selectedChannelIndex],
            programs = getProgramListValue(viewModelState).programs,
            modifier = modifier,
            lazyListState = listState,
            onClick = remember(onProgramSelected) { ProgramClickLogger(onProgramSelected) }
        )

        val integer = getProgramListValue(viewModelState).startingProgramIndex
        // Keying on the starting index restarts the collector whenever the index changes and
        // cancels the previous run.
        LaunchedEffect(integer) {
            ChannelTabsCollector(viewModelState, listState)
        }
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding()),
            content = ProgramListLazyScope,
        )
    }
}
