/*
 * Configures a signed GET to profile/isp: it appends the path to the base URL and sets the user
 * id, session, timestamp and signature headers on the captured request builder. Unlike the
 * user-scoped requests, it adds no bearer token, platform or version header, and it signs a null
 * body.
 */
package api.middleware

import io.ktor.http.appendPathSegments
import io.ktor.client.request.HttpRequestBuilder
import app.network.http.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import io.ktor.http.URLBuilder

class GetIspProfileRequest(
    private val builder: HttpRequestBuilder,
    private val api: MiddlewareApiImpl,
    private val timestamp: String,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(basePath: URLBuilder, endpoint: URLBuilder) {
        basePath.appendPathSegments("profile/isp")

        // Each set replaces any earlier value for that header name.
        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set(
                name = "X-1001-Signature",
                value = HttpClientFactory.signRequest(
                    method = ApiMethods.GET.name,
                    urlPath = "/profile/isp",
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
