package api.middleware

import kotlinx.coroutines.delay
import timber.log.Timber

internal class FavoritesErrorHandler(
    private val favoritesApi: MwFavoritesApiImpl,
) {

    // Retries after a short delay only while no token is stored yet.
    suspend fun handle(throwable: Throwable): Boolean {
        Timber.e(throwable)
        val shouldRetry = favoritesApi.authToken.isEmpty()
        if (shouldRetry) {
            delay(750)
        }
        // Returning false stops the retries and hands the error to the catch fallback.
        return shouldRetry
    }

}
