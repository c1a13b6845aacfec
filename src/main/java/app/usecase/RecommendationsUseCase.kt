package app.usecase

import kotlinx.coroutines.flow.Flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

/**
 * Use case implemented by AssetRecommendationsUseCase: the assets like one asset, in a language.
 */
interface RecommendationsUseCase {
    operator fun invoke(assetId: String, language: String): Flow<Result<ContentPage<Asset>>>
}
