package app.usecase

/**
 * Use case implemented by UpdateUserPhoneNumberAccountImpl.
 */
interface UpdatePhoneNumberUseCase {
    suspend operator fun invoke(phoneNumber: String): Result<Unit>
}
