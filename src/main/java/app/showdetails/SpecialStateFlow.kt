/*
 * Reshapes a stream of UI states into pairs of the featured show and season plus the special-data
 * container list, for consumers that need only those parts.
 */
package app.showdetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container

class SpecialStateFlow(var upstream: Flow<Any>) : Flow<Pair<Pair<Show, Season>, List<Container>>> {

    override suspend fun collect(collector: FlowCollector<Pair<Pair<Show, Season>, List<Container>>>) {
        upstream.collect(SpecialStateFlowCollector(collector))
    }

    class SpecialStateFlowCollector(var downstream: FlowCollector<Pair<Pair<Show, Season>, List<Container>>>) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            // Every upstream value must be a ShowDetailsUiState; any other type throws a
            // ClassCastException during collection.
            val item = value as ShowDetailsUiState
            val elements = Pair(item.featuredShow, item.season)
            val containerList = item.specialDataContainer.containerList
            val pair = Pair(elements, containerList)
            downstream.emit(pair)
        }
    }
}
