package app.usecase

/**
 * Use case implemented by ActivateAccountTODImpl.
 */
interface ActivateTodAccountUseCase {
    suspend operator fun invoke(): Result<Boolean>
}
