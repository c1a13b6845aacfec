package app.usecase

/**
 * Use case implemented by ActivateAccountOsnImpl.
 */
interface ActivateOsnAccountUseCase {
    suspend operator fun invoke(): Result<Boolean>
}
