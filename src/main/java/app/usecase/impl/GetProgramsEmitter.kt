/*
 * Emits once, into the given collector, the program list that ProgramsUseCaseImpl's content
 * repository returns for the stored category, which may be null, and time range.
 */
package app.usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Program

/**
 * Emituje listę programów z repozytorium treści.
 */
class GetProgramsEmitter(
    private val useCase: ProgramsUseCaseImpl,
    private val categoryId: String?,
    private val timeFrom: Long,
    private val timeTo: Long
) {
    suspend operator fun invoke(collector: FlowCollector<Result<List<Program>>>) {
        collector.emit(useCase.contentRepository.getPrograms(categoryId, timeFrom, timeTo))
    }
}
