package app.usecase

/**
 * Use case implemented by ContentDetailsUseCaseImpl.
 */
interface ContentDetailsUseCase
