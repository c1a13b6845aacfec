/*
 * Offers series search as a cold flow whose single emission comes from SearchSeriesEmitter, built
 * anew on each collection, so every collector triggers its own repository call.
 */
package app.usecase.impl

import repository.ContentRepository
import app.usecase.SearchSeriesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Show

// ---------------------------------------------------------------------------
// Search
// ---------------------------------------------------------------------------

class SearchSeriesUseCaseImpl(
    val contentRepository: ContentRepository,
) : SearchSeriesUseCase {

    override operator fun invoke(
        query: String,
        itemsPerPage: Int,
        language: String,
    ): Flow<Result<ContentPage<Show>>> = flow {
        // The emitter reads contentRepository through this instance, so that property must stay
        // visible to it.
        SearchSeriesEmitter(this@SearchSeriesUseCaseImpl, query, itemsPerPage, language)(this)
    }
}
