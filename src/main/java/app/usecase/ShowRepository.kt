package app.usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Show

/**
 * Use case implemented by ShowDetailsUseCase.
 */
interface ShowRepository {
    operator fun invoke(showId: String): Flow<Result<Show>>
}
