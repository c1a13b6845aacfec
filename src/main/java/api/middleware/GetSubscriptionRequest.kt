package api.middleware

import path.appendPathSegments
import request.RequestBuilder
import app.network.http.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import url.UrlBuilder

/**
 * Sends a bodiless GET to svod/subscription, signed with a null body.
 */
class GetSubscriptionRequest(
    private val builder: RequestBuilder,
    private val api: MiddlewareApiImpl,
    private val token: String,
    private val timestamp: String,
) : Function2<UrlBuilder, UrlBuilder, Unit> {
    override fun invoke(basePath: UrlBuilder, endpoint: UrlBuilder) {
        // The segments "svod" and "subscription" together match the signed path
        // "/svod/subscription".
        basePath.appendPathSegments("svod", "subscription")

        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set("Authorization", "Bearer $token")
            set(
                key = "X-1001-Signature",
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
