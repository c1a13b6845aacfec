package app.usecase

/**
 * Use case implemented by StarzplayContentTokenImpl.
 */
interface StarzplayContentToken {
    suspend fun getContentToken(starzId: String, contentId: String): Result<String>
}
