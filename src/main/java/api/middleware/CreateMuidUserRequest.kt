/*
 * Configures a signed POST to muid/accounts/users: invoking the object appends the path to the
 * base URL and writes user id, signature, timestamp, platform and version headers onto the
 * captured request builder. No body is attached here, and the signature is computed over a null
 * body.
 */
package api.middleware

import io.ktor.http.appendPathSegments
import io.ktor.client.request.HttpRequestBuilder
import app.network.http.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.Platform
import io.ktor.http.URLBuilder

class CreateMuidUserRequest(
    private val builder: HttpRequestBuilder,
    private val api: MiddlewareApiImpl,
    private val timestamp: String,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(basePath: URLBuilder, endpoint: URLBuilder) {
        // The signed path below is a separate literal, so it has to be changed together with this
        // segment.
        basePath.appendPathSegments("muid/accounts/users")

        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set(
                name = "X-1001-Signature",
                value = HttpClientFactory.signRequest(
                    method = ApiMethods.POST.name,
                    urlPath = "/muid/accounts/users",
                    timestamp = timestamp,
                    body = null,
                    userId = api.cachedUserId
                )
            )
            set("X-Session", api.cachedUserId)
            set("X-Request-TimeStamp", timestamp)
            set("platform", Platform.ANDROID.name)
            set("mock-version", "1")
        }
    }
}
