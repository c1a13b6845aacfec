package usecase

import kotlinx.coroutines.flow.Flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

/**
 * The assets like one asset ("More like this"), in a language.
 */
interface GetAssetRecommendations {
    fun getRecommendations(assetId: String, language: String): Flow<Result<ContentPage<Asset>>>
}
