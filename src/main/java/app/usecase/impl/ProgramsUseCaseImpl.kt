/*
 * Wraps the program lookup in a cold flow, so nothing is fetched until the flow is collected.
 */
package app.usecase.impl

import repository.ContentRepository
import app.usecase.ProgramsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Program

class ProgramsUseCaseImpl(
    val contentRepository: ContentRepository,
) : ProgramsUseCase {

    override operator fun invoke(
        categoryId: String?,
        timeFrom: Long,
        timeTo: Long,
    ): Flow<Result<List<Program>>> = flow {
        // Each collection creates a new GetProgramsEmitter, which emits exactly one Result.
        GetProgramsEmitter(this@ProgramsUseCaseImpl, categoryId, timeFrom, timeTo)(this)
    }
}
