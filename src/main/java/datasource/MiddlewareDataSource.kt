package datasource

/** The middleware's account calls the account repository makes. */
interface MiddlewareDataSource {
    /** Deletes the user's account data on the middleware; the token may be missing. */
    suspend fun deleteUser(userId: String, token: String?): Result<Unit>
}
