package app.usecase.impl

import repository.ContentRepository
import app.usecase.RecommendationsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// ---------------------------------------------------------------------------
// Asset Recommendations
// ---------------------------------------------------------------------------

class AssetRecommendationsUseCase(
    val contentRepository: ContentRepository,
) : RecommendationsUseCase {

    /**
     * This returns a cold flow, so the recommendations request runs on every collection rather
     * than when invoke is called.
     */
    override operator fun invoke(
        assetId: String,
        language: String,
    ): Flow<Result<List<Stream>>> = flow {
        AssetRecommendationsEmitter(this@AssetRecommendationsUseCase, assetId, language)(this)
    }
}
