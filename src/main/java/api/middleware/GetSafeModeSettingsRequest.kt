/*
 * Configures a signed GET for the safe mode settings, adding a bearer token and the user id,
 * session, timestamp and signature headers to the captured request builder; no body is attached,
 * and the signature covers a null body.
 */
package api.middleware

import io.ktor.http.appendPathSegments
import io.ktor.client.request.HttpRequestBuilder
import app.network.http.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import io.ktor.http.URLBuilder

class GetSafeModeSettingsRequest(
    private val builder: HttpRequestBuilder,
    private val api: MiddlewareApiImpl,
    private val token: String,
    private val timestamp: String,
) : Function2<URLBuilder, URLBuilder, Unit> {

    override fun invoke(basePath: URLBuilder, endpoint: URLBuilder) {
        // Ktor splits each argument on slashes, so the two arguments yield the four segments
        // profile, users, settings and safeMode, which match the signed path
        // /profile/users/settings/safeMode.
        basePath.appendPathSegments("profile/users", "settings/safeMode")

        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set("Authorization", "Bearer $token")
            set(
                name = "X-1001-Signature",
                value = HttpClientFactory.signRequest(
                    method = ApiMethods.GET.name,
                    urlPath = "/profile/users/settings/safeMode",
                    timestamp = timestamp,
                    body = null,
                    userId = api.cachedUserId
                )
            )
            set("X-Session", api.cachedUserId)
            set("X-Request-TimeStamp", timestamp)
        }
    }
}
