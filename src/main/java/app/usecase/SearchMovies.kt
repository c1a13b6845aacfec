package app.usecase

import kotlinx.coroutines.flow.Flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Movie

/**
 * Use case implemented by SearchMoviesImpl: the movies that match a query.
 */
interface SearchMovies {
    suspend operator fun invoke(query: String, itemsPerPage: Int, language: String): Flow<Result<ContentPage<Movie>>>
}
