package app.usecase.impl

import repository.ContentRepository
import app.usecase.ContentUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

/**
 * The assets of a query from the content repository.
 */
class ContentUseCaseImpl(
    private val contentRepository: ContentRepository,
) : ContentUseCase {
    /** Cold flow: each collection asks the repository once for the page starting at [page]. */
    override fun getAssets(query: String, page: Int, pageSize: Int): Flow<Result<ContentPage<Asset>>> = flow {
        emit(contentRepository.fetchContentFromQuery(query, page, pageSize))
    }
}
