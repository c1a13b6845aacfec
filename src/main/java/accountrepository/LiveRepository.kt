package accountrepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import repository.AccountRepository
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.Channel

/**
 * Live channels as the local assets of the current user (signed in or anonymous) know them:
 * a channel by id, and whether it is a favourite.
 */
class LiveRepository(
    private val localDataSource: LocalDataSourceImpl,
    private val accountRepository: AccountRepository,
) {
    /** The stored channel with [channelId]; a failure when none is stored. */
    suspend fun getChannel(channelId: String): Result<Channel> = runCatching {
        val isUserLoggedIn = accountRepository.getUserCredentials().id.isNotEmpty()
        localDataSource.observeFavoriteAssets(isUserLoggedIn).first()
            .filterIsInstance<Channel>()
            .first { it.id == channelId }
    }

    /** Follows the favourite flag of [channelId], switching tables when the user signs in or out. */
    fun isFavorite(channelId: String): Flow<Boolean> =
        accountRepository.getUserState().map { it.id }.flatMapLatest { userId ->
            localDataSource.observeFavoriteContent(channelId, userId.isNotEmpty())
        }
}
