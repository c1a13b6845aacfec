package app.usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.ContentPage
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Show

/**
 * Shows of one category from the content repository.
 */
class ShowsByCategoryUseCaseImpl(
    val contentRepository: ContentRepository,
) {
    /**
     * Cold flow: each collection asks the repository once.
     */
    fun getShowsByCategory(categoryId: String?, page: Int): Flow<Result<ContentPage<Show>>> = flow {
        ShowsByCategoryEmitter(this@ShowsByCategoryUseCaseImpl, categoryId, page)(this)
    }
}
