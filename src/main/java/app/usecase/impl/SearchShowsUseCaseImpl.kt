package app.usecase.impl

import repository.ContentRepository
import app.usecase.SearchShowsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchShowsUseCaseImpl(
    val contentRepository: ContentRepository,
) : SearchShowsUseCase {

    override operator fun invoke(
        query: String,
        page: Int,
        language: String,
    ): Flow<Result<List<Stream>>> = flow {
        // this@SearchShowsUseCaseImpl passes the use case, because the bare this here is the
        // FlowCollector.
        SearchShowsEmitter(this@SearchShowsUseCaseImpl, query, page, language)(this)
    }
}
