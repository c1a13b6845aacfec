package app.usecase

/**
 * Use case implemented by LogoutUserImpl.
 */
interface LogoutUserUseCase {
    suspend operator fun invoke(): Result<Unit>
}
