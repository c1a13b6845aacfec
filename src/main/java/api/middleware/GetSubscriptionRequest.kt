/*
 * Configures a signed GET to svod/subscription with a bearer token and the user id, session,
 * timestamp and signature headers; nothing is sent in the body, and the signature is computed with
 * a null body.
 */
package api.middleware

import io.ktor.http.appendPathSegments
import io.ktor.client.request.HttpRequestBuilder
import app.network.http.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import io.ktor.http.URLBuilder

class GetSubscriptionRequest(
    private val builder: HttpRequestBuilder,
    private val api: MiddlewareApiImpl,
    private val token: String,
    private val timestamp: String,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(basePath: URLBuilder, endpoint: URLBuilder) {
        basePath.appendPathSegments("svod", "subscription")

        // The timestamp passed to the signer is the same string sent in X-Request-TimeStamp, so
        // the two always describe one instant.
        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set("Authorization", "Bearer $token")
            set(
                name = "X-1001-Signature",
                value = HttpClientFactory.signRequest(
                    method = ApiMethods.GET.name,
                    urlPath = "/svod/subscription",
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
