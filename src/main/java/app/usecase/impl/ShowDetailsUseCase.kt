/*
 * Builds a show-details flow that pairs a one-time fetch of the show with a stream of booleans
 * from the asset repository, merging each pair through ShowAccessFilter.
 */
package app.usecase.impl

import accountrepository.LocalAssetRepository
import repository.AssetRepository
import repository.ContentRepository
import app.usecase.ShowRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Show
import usecase.GetShowDetails

class ShowDetailsUseCase(
    assetRepository: LocalAssetRepository,
    private val contentRepository: ContentRepository,
) : ShowRepository, GetShowDetails {
    /**
     * The repository is held as the AssetRepository interface, used only for observeWatchedMovie.
     */
    private val assetRepository: AssetRepository = assetRepository

    override operator fun invoke(showId: String): Flow<Result<Show>> {
        val showFlow = flow { emit(contentRepository.fetchTvShowDetails(showId)) }
        val accessFlow = assetRepository.observeWatchedMovie(showId)
        // combine waits until both flows have emitted, then re-emits on every new boolean while
        // reusing the same fetched Result; ShowAccessFilter uses mapCatching, so a failed fetch
        // stays a failure.
        return combine(showFlow, accessFlow) { showResult, isSubscribed ->
            ShowAccessFilter(showResult, isSubscribed).filter()
        }
    }

    override fun getShowDetails(showId: String): Flow<Result<Show>> = invoke(showId)
}
