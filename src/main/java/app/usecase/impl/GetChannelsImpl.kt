package app.usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Channel
import usecase.GetContentUseCase

/**
 * The guide's channels from the content repository; each collection asks the repository once.
 */
class GetChannelsImpl(
    val contentRepository: ContentRepository,
) : GetContentUseCase {

    override fun getChannels(): Flow<Result<List<Channel>>> = flow {
        GetChannelsCollector(this@GetChannelsImpl).collect(this)
    }
}
