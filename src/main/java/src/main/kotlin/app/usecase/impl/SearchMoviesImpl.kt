package app.usecase.impl

import repository.ContentRepository
import app.usecase.SearchMovies
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Movies

class SearchMoviesImpl(
    private val contentRepository: ContentRepository,
) : SearchMovies {

    override suspend fun invoke(
        query: String,
        pageSize: Int,
        offset: String,
    ): Flow<Result<Movies>> {
        // Cold flow: the search runs on each collection, not when invoke is called, and emits one
        // result.
        return flow {
            emit(contentRepository.searchMovies(query, offset))
        }
    }
}
