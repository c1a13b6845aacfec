/*
 * Configures a signed POST to svod/users/token whose JSON body is built here from videoId. The
 * invoke step extends the base URL, builds the body, attaches it with JsonObject type information,
 * and then writes the bearer, user id, session, timestamp and signature headers. The body is never
 * null, so there is no empty-body case.
 */
@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)
package api.middleware

import io.ktor.util.reflect.typeInfoImpl
import kotlinx.serialization.json.put
import io.ktor.http.content.OutgoingContent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import io.ktor.http.appendPathSegments
import io.ktor.client.request.HttpRequestBuilder
import app.network.http.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import io.ktor.http.URLBuilder

class RequestUserTokenRequest(
    private val builder: HttpRequestBuilder,
    private val token: String,
    private val timestamp: String,
    private val videoId: String,
    private val api: MiddlewareApiImpl,
) : Function2<URLBuilder, URLBuilder, Unit> {

    override fun invoke(basePath: URLBuilder, endpoint: URLBuilder) {
        basePath.appendPathSegments("svod", "users/token")
        // For videoId "abc" the body is {"videoId":"abc"}; this one object is both attached and
        // signed, so the signature always covers the body that is sent.
        val body = buildJsonObject {
                put("videoId", videoId)
            }

        // Set the request body and record its runtime type for serialization
        when (val payload: Any = body) {

            is OutgoingContent -> {
                builder.body = payload
                // An OutgoingContent payload is sent with no recorded body type.
                builder.bodyType = null
            }

            else -> {
                // The built JsonObject is stored with JsonObject type information so the client
                // can serialize it as JSON.
                builder.body = payload
                val type = typeOf<JsonObject>()
                builder.bodyType = typeInfoImpl(type.javaType, JsonObject::class, type)
            }
        }

        // No platform or version header is sent for this request.
        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set("Authorization", "Bearer $token")
            set(
                name = "X-1001-Signature",
                value = HttpClientFactory.signRequest(
                    method = ApiMethods.POST.name,
                    urlPath = "/svod/users/token",
                    timestamp = timestamp,
                    body = body,
                    userId = api.cachedUserId
                )
            )
            set("X-Session", api.cachedUserId)
            set("X-Request-TimeStamp", timestamp)
        }
    }
}
