/*
 * Fills in a request to profile/users/devices, signed as POST: invoked with the URL builder, it
 * appends the path, sets the supplied body and adds bearer, session, timestamp and signature
 * headers. The signature covers the method name, the fixed path, the timestamp, that same body and
 * the middleware's cached user id, which also fills two other headers.
 */
package api.middleware

import app.network.http.HttpClientFactory.signRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import kotlinx.serialization.json.JsonObject
import tv.accedo.elevate.domain.model.common.ApiMethods

internal class DeviceUsersRequest(
    private val request: HttpRequestBuilder,
    private val token: String,
    private val timestamp: String,
    private val body: JsonObject?,
    private val middleware: MiddlewareApiImpl,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // Signed instead of the built URL, so keep it equal to the appended segments.
        val baseUrl = "/profile/users/devices"

        url.appendPathSegments(
            "profile/users",
            "devices",
        )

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
