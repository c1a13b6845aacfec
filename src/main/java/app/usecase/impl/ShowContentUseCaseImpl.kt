package app.usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.ContentPage
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Show

/**
 * The shows of a category, a page at a time; each collection asks the repository once.
 */
class ShowContentUseCaseImpl(
    val contentRepository: ContentRepository,
) {
    fun getShowsByCategory(categoryId: String?, page: Int): Flow<Result<ContentPage<Show>>> = flow {
        emit(contentRepository.getShowsByCategory(categoryId, page))
    }
}
