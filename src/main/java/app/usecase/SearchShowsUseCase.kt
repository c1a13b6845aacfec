package app.usecase

import kotlinx.coroutines.flow.Flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Show

/**
 * Use case implemented by SearchShowsUseCaseImpl: the TV shows that match a query.
 */
interface SearchShowsUseCase {
    operator fun invoke(query: String, itemsPerPage: Int, language: String): Flow<Result<ContentPage<Show>>>
}
