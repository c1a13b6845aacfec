/*
 * Derives the show-details tab list from a (show, season) pair plus related containers, writes it
 * into the view model's UI state, then signals downstream with Unit. The upstream is expected to
 * carry the shape SpecialStateFlow produces, which is unpacked here with unchecked casts.
 */
package app.showdetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.ContentDetailsTabType
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container

class TabsFlow(var upstream: Flow<Any>, var _uiState: ShowDetailsViewModel) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(TabsFlowCollector(collector, _uiState))
    }

    class TabsFlowCollector(var downstream: FlowCollector<Unit>, var _uiState: ShowDetailsViewModel) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            val pair = value as Pair<*, *>
            val containerItems = pair.second as List<Container>
            val item = pair.first as Pair<*, *>
            val item_ = item.first as Show
            val containerData = item.second as Season
            val hasTrailers = item_.trailer.isNotEmpty()
            var mainTabSelected = false
            // Recommendations need both an online view model and at least one related container.
            val hasRelated = !_uiState.isOffline && containerItems.isNotEmpty()
            val hasEpisode = containerData.episodes.isNotEmpty()
            // Tabs are appended in the order episodes, recommendations, trailer, and the list
            // never exceeds two entries.
            val tab = mutableListOf<ContentDetailsTabType>()
            when {
                hasEpisode -> tab.add(ContentDetailsTabType.EPISODES)
            }
            when {
                hasRelated -> tab.add(ContentDetailsTabType.RECOMMENDATIONS)
            }
            // With two tabs already present the trailer gets no tab of its own
            when {
                // Example: with episodes and recommendations present there are already two tabs,
                // so a trailer only sets mainTabSelected; with just episodes the list becomes
                // EPISODES, TRAILER.
                hasTrailers -> if (tab.size == 2) {
                    mainTabSelected = true
                } else {
                    tab.add(ContentDetailsTabType.TRAILER)
                }
            }
            _uiState._uiState.update {
                it.copy(mainTabSelected = mainTabSelected, showTabItems = tab)
            }
            downstream.emit(Unit)
        }
    }
}
