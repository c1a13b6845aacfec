/*
 * Emits into the calling flow one page of query content, as the repository returns it.
 */
package app.usecase.impl

import repository.ContentRepository
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Any>>.emitAssetsQuery(
    repository: ContentRepository,
    query: String,
    offset: Int,
    limit: Int,
) {
    emit(repository.fetchContentFromQuery(query, offset, limit))
}
