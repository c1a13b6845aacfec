package app.usecase

/**
 * Use case implemented by DeleteUserAccountImpl.
 */
interface DeleteUserAccount {
    suspend operator fun invoke(): Result<Unit>
}
