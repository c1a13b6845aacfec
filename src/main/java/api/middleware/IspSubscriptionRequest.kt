/*
 * Fills in a request to svod/subscription/isp, signed as POST: it builds a two-field JSON body,
 * sets it, and adds bearer, session, timestamp and signature headers. The middleware's cached user
 * id is read for the authorization, session and signature headers at the moment of the call.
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

internal class IspSubscriptionRequest(
    private val request: HttpRequestBuilder,
    private val token: String,
    private val timestamp: String,
    private val username: String,
    private val middleware: MiddlewareApiImpl,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // Signed in place of the built URL; keep it equal to the appended segments.
        val baseUrl = "/svod/subscription/isp"

        url.appendPathSegments(
            "svod",
            "subscription/isp",
        )

        // The same object is both set as the body and passed to signRequest; e.g. username "u1"
        // gives a body whose "username" is "u1" beside the fixed isp entry.
        val body = buildJsonObject {
            put("isp", "supercell")
            put("username", username)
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
