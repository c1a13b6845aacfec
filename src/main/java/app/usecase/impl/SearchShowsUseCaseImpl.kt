/*
 * Offers TV show search as a cold flow whose single emission is delegated to SearchShowsEmitter.
 */
package app.usecase.impl

import repository.ContentRepository
import app.usecase.SearchShowsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Show

class SearchShowsUseCaseImpl(
    val contentRepository: ContentRepository,
) : SearchShowsUseCase {

    override operator fun invoke(
        query: String,
        itemsPerPage: Int,
        language: String,
    ): Flow<Result<ContentPage<Show>>> = flow {
        // A new emitter per collection means every collector gets its own repository call.
        SearchShowsEmitter(this@SearchShowsUseCaseImpl, query, itemsPerPage, language)(this)
    }
}
