/*
 * Builds the ISP eligibility POST request: when run as the request's url block, it adds the path,
 * sets a JSON body with the ISP and username, and appends auth, session, timestamp and signature
 * headers.
 */
package api.middleware

import app.network.http.HttpClientFactory
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import tv.accedo.elevate.domain.model.common.ApiMethods

internal class IspEligibilityRequest(
    requestBuilder: HttpRequestBuilder,
    private val authToken: String,
    private val timeStamp: String,
    private val userIdent: String,
    private val middlewareApiImpl: MiddlewareApiImpl,
) : Function2<URLBuilder, URLBuilder, Unit> {

    /**
     * Kept so the url callback can also set the body and headers on the same request.
     */
    private val builder = requestBuilder

    // Runs as the request's url block: sets the path, then the JSON body and the signed headers.
    override fun invoke(urlBuilder: URLBuilder, current: URLBuilder) {
        // The signature below signs "/svod/" plus this path, so it must match the segments
        // appended here.
        val path = "users/ispEligible"
        urlBuilder.appendPathSegments("svod", path)

        val formData = buildJsonObject {
            put("isp", "example-isp")
            put("username", userIdent)
        }

        builder.setBody(formData)

        // Headers are appended, not replaced, so running this block twice adds duplicate values.
        builder.headers.apply {
            append("X-Accedo-Authorization", middlewareApiImpl.cachedUserId)
            append("Authorization", "Bearer $authToken")
            append(
                "X-1001-Signature",
                HttpClientFactory.signRequest(
                    method = ApiMethods.POST.name,
                    urlPath = "/svod/$path",
                    timestamp = timeStamp,
                    body = formData,
                    userId = middlewareApiImpl.cachedUserId,
                ),
            )
            append("X-Session", middlewareApiImpl.cachedUserId)
            append("X-Request-TimeStamp", timeStamp)
        }
    }
}
