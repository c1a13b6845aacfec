/*
 * Emits once, into the given collector, the page of shows that ShowsByCategoryUseCaseImpl's
 * content repository returns for the stored category, which may be null, and page number.
 */
package app.usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import paging.ContentPage
import tv.accedo.elevate.domain.model.Show

/**
 * Emituje programy z kategorii z repozytorium treści.
 */
class ShowsByCategoryEmitter(
    private val useCase: ShowsByCategoryUseCaseImpl,
    private val categoryId: String?,
    private val page: Int
) {
    suspend operator fun invoke(collector: FlowCollector<Result<ContentPage<Show>>>) {
        collector.emit(useCase.contentRepository.getShowsByCategory(categoryId, page))
    }
}
