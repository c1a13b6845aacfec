package app.usecase

/**
 * Use case implemented by SafeModeStatusUseCase.
 */
interface SafeModeUseCase {
    suspend operator fun invoke(): Result<String>
}
