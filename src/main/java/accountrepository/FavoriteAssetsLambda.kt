/*
 * A suspend function object that, given a user id, streams the local favorite assets into the
 * collector.
 */
package accountrepository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Asset

class FavoriteAssetsLambda(
    private val repository: LocalAssetRepository
) : suspend (FlowCollector<List<Asset>>, String) -> Unit {
    /**
     * Any non-empty id, such as "u1", counts as logged in; "" does not.
     */
    override suspend fun invoke(collector: FlowCollector<List<Asset>>, userId: String) {
        // Returns only once the observed flow completes.
        collector.emitAll(
            repository.localDataSource.observeFavoriteAssets(
                isUserLoggedIn = userId.isNotEmpty()
            )
        )
    }

}
