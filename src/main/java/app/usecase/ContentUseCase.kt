package app.usecase

import kotlinx.coroutines.flow.Flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

/**
 * Use case implemented by ContentUseCaseImpl: the assets of a query, a page at a time.
 */
interface ContentUseCase {
    fun getAssets(query: String, page: Int, pageSize: Int): Flow<Result<ContentPage<Asset>>>
}
