/*
 * Emits once, into the calling flow's collector, the series search Result that
 * SearchSeriesUseCaseImpl's content repository returns for the stored query and language.
 */
package app.usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import paging.ContentPage
import tv.accedo.elevate.domain.model.Show

/**
 * Emituje wynik wyszukiwania serii z repozytorium treści.
 */
class SearchSeriesEmitter(
    private val useCase: SearchSeriesUseCaseImpl,
    private val query: String,
    private val page: Int,
    private val language: String
) {
    suspend operator fun invoke(collector: FlowCollector<Result<ContentPage<Show>>>) {
        collector.emit(useCase.contentRepository.fetchSeries(query, language))
    }
}
