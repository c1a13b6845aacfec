package app.usecase

/**
 * Use case implemented by ContentUseCaseImpl.2.
 */
interface ContentUseCase
