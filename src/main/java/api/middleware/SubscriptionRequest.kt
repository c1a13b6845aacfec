/*
 * Fills in a request to svod/subscription, signed as POST: it copies six fields of the activation
 * request into a JSON body, sets it, and adds bearer, session, timestamp and signature headers.
 * The signature covers the fixed path, timestamp, that body and the middleware's cached user id,
 * which also fills the authorization and session headers.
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
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest

internal class SubscriptionRequest(
    private val request: HttpRequestBuilder,
    private val middleware: MiddlewareApiImpl,
    private val token: String,
    private val timestamp: String,
    private val activateRequest: ActivateSubscriptionRequest,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // Signed in place of the built URL, so it must stay equal to the appended segments.
        val baseUrl = "/svod/subscription"

        url.appendPathSegments(
            "svod",
            "subscription",
        )

        // Only the fields listed here are sent and signed; a field added to the activation request
        // stays out until it is put here too.
        val body = buildJsonObject {
            with(activateRequest) {
                put("productId", productId)
                put("purchaseTime", purchaseTime)
                put("purchaseToken", purchaseToken)
                put("sourceId", sourceId)
                put("signature", signature)
                put("source", source)
            }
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
