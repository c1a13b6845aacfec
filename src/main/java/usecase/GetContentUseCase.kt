package usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Channel

/**
 * The live channels of the EPG.
 */
interface GetContentUseCase {
    fun getChannels(): Flow<Result<List<Channel>>>
}
