package app.usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Episode
import usecase.GetEpisodes
import usecase.ObserveWatchedEpisodes
import usecaseimpl.ObserveWatchedEpisodesImpl

/**
 * Implementation of [GetEpisodes]: the season's episodes from the content repository (fetched
 * once per collection), each with the position, duration and time the user last watched it when
 * it is kept on the device.
 */
class GetEpisodesImpl(
    private val contentRepository: ContentRepository,
    watchedEpisodes: ObserveWatchedEpisodesImpl,
) : GetEpisodes, usecase.GetEpisodesUseCase {
    private val watchedEpisodes: ObserveWatchedEpisodes = watchedEpisodes

    override fun getEpisodes(showId: String, seasonId: String): Flow<Result<List<Episode>>> =
        combine(
            flow { emit(contentRepository.fetchEpisodesBySeasonId(showId, seasonId)) },
            watchedEpisodes.observeWatchedMovie(showId),
        ) { result, watched ->
            result.map { episodes ->
                episodes.map { episode ->
                    watched.find { it.id == episode.id }?.let {
                        episode.copy(watchedPosition = it.watchedPosition, duration = it.duration, lastWatchedAt = it.lastWatchedAt)
                    } ?: episode
                }
            }
        }
}
