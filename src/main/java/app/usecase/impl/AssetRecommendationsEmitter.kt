/*
 * Performs the single emission behind AssetRecommendationsUseCase's flow by asking that use case's
 * content repository for recommendations of the stored asset in the stored language.
 */
package app.usecase.impl

import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emituje rekomendacje dla zasobu z repozytorium treści.
 */
class AssetRecommendationsEmitter(
    private val useCase: AssetRecommendationsUseCase,
    private val assetId: String,
    private val language: String
) {
    suspend operator fun invoke(collector: FlowCollector<Result<ContentPage<Asset>>>) {
        collector.emit(useCase.contentRepository.fetchAssetRecommendations(assetId, language))
    }
}
