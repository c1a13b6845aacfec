package api.middleware

import kotlinx.coroutines.delay
import timber.log.Timber

internal class RetryOnEmptyError(
    private val middleware: MiddlewareApiImpl,
) {
    // Retries, after a short pause, only while nothing is cached yet.
    suspend operator fun invoke(error: Throwable) = run {
        Timber.e(error)
        // apply returns the Boolean itself, so the 750 ms wait ends before true is returned.
        middleware.cachedUserId.isEmpty().apply {
            if (this) {
                delay(750)
            }
        }
    }
}
