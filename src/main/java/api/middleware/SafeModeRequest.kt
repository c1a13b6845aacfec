/*
 * Fills in a request to profile/users/settings/safeMode, signed as POST: it sends the given value
 * wrapped in a one-field JSON object and adds bearer, session, timestamp and signature headers,
 * with the middleware's cached user id in the authorization, session and signing slots.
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

internal class SafeModeRequest(
    private val request: HttpRequestBuilder,
    private val token: String,
    private val timestamp: String,
    private val value: String,
    private val middleware: MiddlewareApiImpl,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // Signed instead of the built URL; keep it equal to the appended segments.
        val baseUrl = "/profile/users/settings/safeMode"
        url.appendPathSegments(
            "profile/users",
            "settings/safeMode",
        )

        // The value stays a JSON string: "true" is sent as {"value":"true"}, not as a boolean.
        val body = buildJsonObject {
            put("value", value)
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
