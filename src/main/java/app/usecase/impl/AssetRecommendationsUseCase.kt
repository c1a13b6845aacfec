/*
 * Exposes asset recommendations as a cold flow whose one emission comes from
 * AssetRecommendationsEmitter, which reads this class's public contentRepository.
 */
package app.usecase.impl

import repository.ContentRepository
import app.usecase.RecommendationsUseCase
import usecase.GetAssetRecommendations
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// ---------------------------------------------------------------------------
// Asset Recommendations
// ---------------------------------------------------------------------------

class AssetRecommendationsUseCase(
    val contentRepository: ContentRepository,
) : RecommendationsUseCase, GetAssetRecommendations {

    override operator fun invoke(
        assetId: String,
        language: String,
    ): Flow<Result<ContentPage<Asset>>> = flow {
        // Each collection builds a fresh emitter and so repeats the repository call; the labelled
        // this passes the use case, not the flow scope.
        AssetRecommendationsEmitter(this@AssetRecommendationsUseCase, assetId, language)(this)
    }

    /**
     * Gives the same flow as invoke under the interface's name.
     */
    override fun getRecommendations(assetId: String, language: String): Flow<Result<ContentPage<Asset>>> =
        invoke(assetId, language)
}
