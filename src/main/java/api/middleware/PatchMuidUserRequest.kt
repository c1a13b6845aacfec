/*
 * Configures a signed PATCH to muid/accounts/users with an optional JSON body. The invoke step
 * extends the base URL, attaches the body with JsonObject type information, and then writes the
 * bearer, user id, signature, timestamp, platform and version headers. The signer receives the
 * same body object that is attached, so a null body is signed as null and sent as NullBody.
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
import tv.accedo.elevate.domain.model.muid.Platform
import io.ktor.http.URLBuilder

/**
 * Holds everything one PATCH needs; timestamp and body are fixed per instance, so every call of
 * invoke signs the same values.
 */
class PatchMuidUserRequest(
    private val builder: HttpRequestBuilder,
    private val token: String,
    private val timestamp: String,
    private val body: JsonObject?,
    private val api: MiddlewareApiImpl,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(basePath: URLBuilder, endpoint: URLBuilder) {
        basePath.appendPathSegments("muid/accounts/users")


        // Set the request body and record its runtime type for serialization
        when (val payload: Any? = body) {
            // A null body still records JsonObject as the body type, as the else branch does.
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
                // A present JsonObject is attached unchanged and typed as JsonObject so the client
                // can serialize it as JSON; for example, {"name":"x"} is both sent and signed.
                builder.body = payload
                val type = typeOf<JsonObject>()
                builder.bodyType = typeInfoImpl(type.javaType, JsonObject::class, type)
            }
        }

        // The version header value is a fixed string here, the same 1 that the other muid requests
        // set inline.
        val mockVers = "1"

        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set("Authorization", "Bearer $token")
            set(
                name = "X-1001-Signature",
                value = HttpClientFactory.signRequest(
                    method = ApiMethods.PATCH.name,
                    urlPath = "/muid/accounts/users",
                    timestamp = timestamp,
                    body = body,
                    userId = api.cachedUserId,
                )
            )
            set("X-Session", api.cachedUserId)
            set("X-Request-TimeStamp", timestamp)
            set("platform", Platform.ANDROID.name)
            set("mock-version", mockVers)
        }
    }
}
