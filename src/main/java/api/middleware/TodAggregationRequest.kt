/*
 * Fills in a request to svod/aggregation/tod, signed as POST over the fixed path, the timestamp
 * and the middleware's cached user id, with no body; it appends the path and adds bearer, session,
 * timestamp and signature headers.
 */
package api.middleware

import app.network.http.HttpClientFactory.signRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import tv.accedo.elevate.domain.model.common.ApiMethods

internal class TodAggregationRequest(
    private val request: HttpRequestBuilder,
    private val middleware: MiddlewareApiImpl,
    private val token: String,
    private val timestamp: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // This path, not the built URL, goes into the signature, so it must track the appended
        // segments.
        val baseUrl = "/svod/aggregation/tod"

        url.appendPathSegments(
            "svod",
            "aggregation/tod",
        )

        with(request.headers) {
            append("X-Accedo-Authorization", middleware.cachedUserId)
            append("Authorization", "Bearer $token")

            append(
                "X-1001-Signature",
                signRequest(
                    ApiMethods.POST.name,
                    baseUrl,
                    timestamp,
                    null,
                    middleware.cachedUserId,
                ),
            )
            append("X-Session", middleware.cachedUserId)
            append("X-Request-TimeStamp", timestamp)
        }
    }
}
