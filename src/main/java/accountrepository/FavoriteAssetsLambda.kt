package accountrepository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Asset

class FavoriteAssetsLambda(
    private val repository: LocalAssetRepository
) {
    /**
     * Only whether userId is non-empty reaches the data source. The id itself is never passed on.
     */
    suspend fun FlowCollector<List<Asset>>.invoke(userId: String) {
        emitAll(
            repository.localDataSource.observeFavoriteAssets(
                isUserLoggedIn = userId.isNotEmpty()
            )
        )
    }

}
