package app.usecase

/**
 * Use case implemented by DeleteMuidImpl.
 */
interface DeleteMuid {
    suspend operator fun invoke(): Result<Unit>
}
