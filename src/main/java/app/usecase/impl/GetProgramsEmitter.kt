package app.usecase.impl

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emituje listę programów z repozytorium treści.
 */
class GetProgramsEmitter(
    private val useCase: ProgramsUseCaseImpl,
    private val categoryId: String?,
    private val timeFrom: Long,
    private val timeTo: Long
) {
    /**
     * Emits one value per collection. Repository exceptions propagate out of the flow.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<List<Stream>>>) {
        collector.emit(useCase.contentRepository.getPrograms())
    }
}
