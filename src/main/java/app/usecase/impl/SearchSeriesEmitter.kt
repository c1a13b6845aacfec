package app.usecase.impl

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emituje wynik wyszukiwania serii z repozytorium treści.
 */
class SearchSeriesEmitter(
    private val useCase: SearchSeriesUseCaseImpl,
    private val query: String,
    private val page: Int,
    private val language: String
) {
    /**
     * Emits exactly one value. An exception thrown by the repository propagates instead of
     * becoming Result.failure.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<List<Stream>>>) {
        collector.emit(useCase.contentRepository.searchSeries(query, language))
    }
}
