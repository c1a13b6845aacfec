package accountrepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import repository.AccountRepository
import repository.ContentRepository
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.Channel

/**
 * Live channels: a channel of the guide by id, and whether it is a favourite of the current user
 * (signed in or anonymous).
 */
class LiveRepository(
    private val localDataSource: LocalDataSourceImpl,
    private val accountRepository: AccountRepository,
    private val contentRepository: ContentRepository,
) {
    /** The guide's channel with [channelId]; a failure when the guide has none. */
    suspend fun getChannel(channelId: String): Result<Channel> =
        contentRepository.getContent().mapCatching { channels -> channels.first { it.id == channelId } }

    /** Follows the favourite flag of [channelId], switching tables when the user signs in or out. */
    fun isFavorite(channelId: String): Flow<Boolean> =
        accountRepository.getUserState().map { it.id }.flatMapLatest { userId ->
            localDataSource.observeFavoriteContent(channelId, userId.isNotEmpty())
        }
}
