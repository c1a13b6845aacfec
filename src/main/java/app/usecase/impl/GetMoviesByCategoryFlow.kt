/*
 * Wraps one getMoviesByCategory call in a cold Flow; each collection repeats the call and emits
 * one Result.
 */
package app.usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun GetMoviesByCategoryFlow(
    useCase: GetMoviesByCategoryImpl,
    categoryId: String,
    limit: Int
): Flow<Result<Any?>> = flow {
    emit(useCase.contentRepository.getMoviesByCategory(categoryId, limit))
}
