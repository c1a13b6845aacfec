/*
 * Fills in a request to svod/vouchers/activate, signed as POST: it sets the caller's body,
 * possibly null, and adds bearer, session, timestamp and signature headers. The signature takes
 * that same body with the fixed path, timestamp and the middleware's cached user id.
 */
package api.middleware

import app.network.http.HttpClientFactory.signRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import kotlinx.serialization.json.JsonObject
import tv.accedo.elevate.domain.model.common.ApiMethods

internal class VoucherActivateRequest(
    private val request: HttpRequestBuilder,
    private val token: String,
    private val timestamp: String,
    private val body: JsonObject?,
    private val middleware: MiddlewareApiImpl,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // Goes into the signature in place of the built URL; keep it matching the appended
        // segments.
        val baseUrl = "/svod/vouchers/activate"

        url.appendPathSegments(
            "svod",
            "vouchers/activate",
        )

        request.setBody(body)

        // Appended, not replaced: invoke once per request.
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
