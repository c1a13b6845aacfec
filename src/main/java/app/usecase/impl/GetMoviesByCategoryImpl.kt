/*
 * Serves paged asset queries through a ContentRepository, which stays public so
 * GetMoviesByCategoryFlow can call getMoviesByCategory on it directly.
 */
package app.usecase.impl

import repository.ContentRepository
import app.usecase.ContentUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

/**
 * Implementation of ContentUseCase using Repository
 */
class GetMoviesByCategoryImpl(
    val contentRepository: ContentRepository
) : ContentUseCase {
    /**
     * Cold flow: each collection runs fetchContentFromQuery again and emits its single Result,
     * failures included.
     */
    override fun getAssets(query: String, page: Int, pageSize: Int): Flow<Result<ContentPage<Asset>>> = flow {
        emit(contentRepository.fetchContentFromQuery(query, page, pageSize))
    }
}
