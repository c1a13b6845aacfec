package app.usecase.impl

import repository.ContentRepository
import app.usecase.SearchSeriesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// ---------------------------------------------------------------------------
// Search
// ---------------------------------------------------------------------------

class SearchSeriesUseCaseImpl(
    val contentRepository: ContentRepository,
) : SearchSeriesUseCase {

    override operator fun invoke(
        query: String,
        page: Int,
        language: String,
    ): Flow<Result<List<Stream>>> = flow {
        // The qualified this passes the use case, while the trailing bare this is the flow
        // builder's collector. Each collection runs the search again.
        SearchSeriesEmitter(this@SearchSeriesUseCaseImpl, query, page, language)(this)
    }
}
