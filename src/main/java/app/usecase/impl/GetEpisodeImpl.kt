package app.usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Episode
import usecase.GetEpisode

/**
 * Implementation of [GetEpisode]: cold flow, one repository call per collection.
 */
class GetEpisodeImpl(
    private val contentRepository: ContentRepository,
) : GetEpisode {
    override fun getEpisode(episodeId: String): Flow<Result<Episode>> = flow {
        emit(contentRepository.fetchEpisode(episodeId))
    }
}
