package app.usecase

/**
 * Use case implemented by GetBrightCoveAuthContentTokenUseCase.
 */
interface BrightCoveAuthTokenUseCase {
    suspend operator fun invoke(assetId: String): Result<String>
}
