/*
 * Runs a movie search as a cold flow: each collection calls fetchMovies once with the query and
 * language and emits that single Result page.
 */
package app.usecase.impl

import repository.ContentRepository
import app.usecase.SearchMovies
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Movie

class SearchMoviesImpl(
    private val contentRepository: ContentRepository,
) : SearchMovies {

    override suspend operator fun invoke(
        query: String,
        itemsPerPage: Int,
        language: String,
    ): Flow<Result<ContentPage<Movie>>> {
        return flow {
            emit(contentRepository.fetchMovies(query, language))
        }
    }
}
