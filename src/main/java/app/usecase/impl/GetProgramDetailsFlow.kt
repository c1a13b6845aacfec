/*
 * Looks up one program by mediaId from getPrograms and emits it once in a cold Flow.
 */
package app.usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun GetProgramDetailsFlow(
    useCase: GetProgramDetailsImpl,
    programId: String
): Flow<Result<Any?>> = flow {
    // mapCatching turns the NoSuchElementException that first() throws for an unknown programId
    // into a failed Result.
    emit(useCase.contentRepository.getPrograms().mapCatching { programs -> programs.first { it.mediaId == programId } })
}
