package app.usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.ContentPage
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Movie

/**
 * The movies of a category, a page at a time; each collection asks the repository once.
 */
class MovieContentUseCaseImpl(
    val contentRepository: ContentRepository,
) {
    fun getMoviesByCategory(categoryId: String, page: Int): Flow<Result<ContentPage<Movie>>> = flow {
        emit(contentRepository.getMoviesByCategory(categoryId, page))
    }
}
