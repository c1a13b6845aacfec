package app.usecase

/**
 * Use case implemented by PostSafeModeStatusImpl.
 */
interface PostSafeModeStatus {
    suspend operator fun invoke(reason: String): Result<Boolean>
}
