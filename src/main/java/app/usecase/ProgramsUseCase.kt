package app.usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Program

/**
 * The programs of one channel airing between [timeFrom] and [timeTo] (epoch milliseconds).
 */
interface ProgramsUseCase {
    operator fun invoke(categoryId: String?, timeFrom: Long, timeTo: Long): Flow<Result<List<Program>>>
}
