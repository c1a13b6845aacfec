package app.usecase

/**
 * Use case implemented by RefreshUserTokenImpl.
 */
interface RefreshUserToken {
    suspend operator fun invoke(): Result<Boolean>
}
