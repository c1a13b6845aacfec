package app.usecase

/**
 * Use case implemented by DeleteMuidLocallyImpl.
 */
interface DeleteMuidLocally {
    suspend operator fun invoke(): Result<Unit>
}
