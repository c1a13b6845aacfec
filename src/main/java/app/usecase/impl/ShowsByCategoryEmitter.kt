package app.usecase.impl

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emituje programy z kategorii z repozytorium treści.
 */
class ShowsByCategoryEmitter(
    private val useCase: ShowsByCategoryUseCaseImpl,
    private val categoryId: String?,
    private val page: Int
) {
    /**
     * Emits one value per call. Repository exceptions propagate instead of becoming failures.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<List<Stream>>>) {
        collector.emit(useCase.contentRepository.getShowsByCategory())
    }
}
