package usecaseimpl

import accountrepository.FavoriteContentIdFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import repository.AccountRepository
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.Episode
import usecase.ObserveWatchedEpisodes

/**
 * Implementation of [ObserveWatchedEpisodes]: the current user's watched episodes of a show from
 * the local database (the anonymous user's rows while nobody is signed in).
 */
class ObserveWatchedEpisodesImpl(
    private val localDataSource: LocalDataSourceImpl,
    private val accountRepository: AccountRepository,
) : ObserveWatchedEpisodes {
    override fun observeWatchedMovie(showId: String): Flow<List<Episode>> =
        FavoriteContentIdFlow(accountRepository.getUserState()).flatMapLatest {
            localDataSource.observeWatchedEpisodes(showId, it.isNotEmpty())
        }
}
