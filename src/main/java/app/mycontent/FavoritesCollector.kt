package app.mycontent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Asset

/**
 * Puts each list of favourite assets into the view model's state as its module.
 */
class FavoritesCollector(
    private val favorites: Flow<List<Asset>>,
    private val viewModel: MyContentViewModel,
) : Flow<List<Asset>> {
    override suspend fun collect(collector: FlowCollector<List<Asset>>) {
        favorites.collect { assets ->
            viewModel.stateFlow.update { it.copy(modules = listOf(MyContentModuleState(items = assets))) }
            collector.emit(assets)
        }
    }
}
