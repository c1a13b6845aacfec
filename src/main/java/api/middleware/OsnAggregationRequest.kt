/*
 * Fills in a request to svod/aggregation/osn, signed as POST with no body: it appends the path and
 * adds bearer, session, timestamp and signature headers, taking the authorization, session and
 * signing id from the middleware's cached user id.
 */
package api.middleware

import app.network.http.HttpClientFactory.signRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import tv.accedo.elevate.domain.model.common.ApiMethods

internal class OsnAggregationRequest(
    private val request: HttpRequestBuilder,
    private val middleware: MiddlewareApiImpl,
    private val token: String,
    private val timestamp: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        val baseUrl = "/svod/aggregation/osn"

        url.appendPathSegments(
            "svod",
            "aggregation/osn",
        )

        // Headers are appended, not replaced, so invoking this twice on one request sends each
        // header twice.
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
