package app.usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Movie

/**
 * Use case implemented by GetMovieDetailsImpl.
 */
interface MovieRepository {
    operator fun invoke(movieId: String): Flow<Result<Movie>>
}
