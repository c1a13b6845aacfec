package app.usecase

/**
 * Use case implemented by SuperCellSubscriptionUseCase.
 */
interface SuperCellSubscriptionChecker {
    suspend operator fun invoke(subscriberId: String): Result<Boolean>
}
