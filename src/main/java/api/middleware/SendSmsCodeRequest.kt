/*
 * Configures a signed POST to ac/sms/send with an optional JSON body. The invoke step extends the
 * base URL, attaches the body with JsonObject type information (NullBody when absent), and then
 * writes the headers; the bearer token is optional here, whereas the muid and subscription
 * requests always send one. The signer receives the same object that is attached, so a null body
 * is signed as null.
 */
@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)
package api.middleware

import io.ktor.util.reflect.typeInfoImpl
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import kotlinx.serialization.json.JsonObject
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import io.ktor.http.appendPathSegments
import io.ktor.client.request.HttpRequestBuilder
import app.network.http.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import io.ktor.http.URLBuilder

class SendSmsCodeRequest(
    private val builder: HttpRequestBuilder,
    private val token: String,
    private val timestamp: String,
    private val body: JsonObject?,
    private val api: MiddlewareApiImpl,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(basePath: URLBuilder, endpoint: URLBuilder) {
        // The arguments become the segments ac, sms and send, which match the signed path
        // /ac/sms/send.
        basePath.appendPathSegments("ac", "sms/send")

        // Set the request body and record its runtime type for serialization
        when (val payload: Any? = body) {
            // A null body still records JsonObject as the body type.
            null -> {
                builder.body = NullBody
                val type = typeOf<JsonObject>()
                builder.bodyType = typeInfoImpl(type.javaType, JsonObject::class, type)
            }

            is OutgoingContent -> {
                builder.body = payload
                // An OutgoingContent payload is sent with no recorded body type.
                builder.bodyType = null
            }

            else -> {
                // A JsonObject body is attached unchanged and typed as JsonObject so the client
                // serializes it as JSON.
                builder.body = payload
                val type = typeOf<JsonObject>()
                builder.bodyType = typeInfoImpl(type.javaType, JsonObject::class, type)
            }
        }

        builder.headers.apply {
            // An empty token means no Authorization header is written at all, rather than one
            // holding Bearer followed by a space and nothing.
            if (token.isNotEmpty()) {
                set("Authorization", "Bearer $token")
            }
            set("X-Accedo-Authorization", api.cachedUserId)
            set(
                name = "X-1001-Signature",
                value = HttpClientFactory.signRequest(
                    method = ApiMethods.POST.name,
                    urlPath = "/ac/sms/send",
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
