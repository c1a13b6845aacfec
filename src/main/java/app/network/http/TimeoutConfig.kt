/*
 * Sets OkHttp time limits and adds Sentry tracing for HTTP calls.
 */
package app.network.http

import java.time.Duration
import okhttp3.OkHttpClient
import io.sentry.okhttp.SentryOkHttpInterceptor

internal object TimeoutConfig {
    /**
     * Each limit is 30 seconds, and the call timeout caps the whole call, retries included.
     */
    val instance: (OkHttpClient.Builder.() -> Unit) = {
        callTimeout(Duration.ofSeconds(30))
        connectTimeout(Duration.ofSeconds(30))
        readTimeout(Duration.ofSeconds(30))
        addInterceptor(
            SentryOkHttpInterceptor(
                captureFailedRequests = false,
                failedRequestStatusCodes = emptyList()
            )
        )
    }
}
