/*
 * Fills in a request to svod/aggregation/sp, signed as POST: it builds a body from the scheme and
 * pid, sets it, and adds bearer, session, timestamp and signature headers using the middleware's
 * cached user id.
 */
package api.middleware

import app.network.http.HttpClientFactory.signRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import tv.accedo.elevate.domain.model.common.ApiMethods

internal class SpAggregationRequest(
    private val request: HttpRequestBuilder,
    private val middleware: MiddlewareApiImpl,
    private val token: String,
    private val timestamp: String,
    private val scheme: String,
    private val pid: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // The signed path; it has to name the same route as the segments appended below.
        val baseUrl = "/svod/aggregation/sp"

        url.appendPathSegments(
            "svod",
            "aggregation/sp",
        )

        // E.g. scheme "a" and pid "7" give {"scheme":"a","pid":"7"}; this same object is set as
        // the body and passed to signRequest.
        val body = buildJsonObject {
            put("scheme", scheme)
            put("pid", pid)
        }

        request.setBody(body)

        with(request.headers) {
            append("X-Accedo-Authorization", middleware.cachedUserId)
            append("Authorization", "Bearer $token")

            append(
                "X-1001-Signature",
                signRequest(
                    ApiMethods.POST.name,
                    baseUrl,
                    timestamp,
                    body,
                    middleware.cachedUserId,
                ),
            )
            append("X-Session", middleware.cachedUserId)
            append("X-Request-TimeStamp", timestamp)
        }
    }
}
