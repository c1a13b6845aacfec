package app.usecase

/**
 * Use case implemented by GetBrightCoveAuthContentTokenUseCae.
 */
interface BrightCoveAuthTokenUseCase {
    suspend operator fun invoke(assetId: String): Result<String>
}
