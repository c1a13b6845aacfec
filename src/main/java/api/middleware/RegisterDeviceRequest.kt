/*
 * Configures a signed request to accounts/users/device whose HTTP verb is chosen by the caller
 * through method. It extends the base URL, attaches the optional JSON body with JsonObject type
 * information, and writes the platform, bearer, user id, signature, timestamp and version headers.
 * The signature uses method.name, so one class serves whichever verb the caller passes.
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

class RegisterDeviceRequest(
    private val builder: HttpRequestBuilder,
    private val body: JsonObject?,
    private val api: MiddlewareApiImpl,
    private val token: String,
    private val method: ApiMethods,
    private val timestamp: String,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(basePath: URLBuilder, endpoint: URLBuilder) {
        basePath.appendPathSegments("accounts/users/device")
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
                // A JsonObject body is attached unchanged and typed as JsonObject; the same object
                // is passed to the signer below.
                builder.body = payload
                val type = typeOf<JsonObject>()
                builder.bodyType = typeInfoImpl(type.javaType, JsonObject::class, type)
            }
        }

        // Because set replaces earlier values, the header map ends up with one value per name,
        // whatever this block or earlier code wrote.
        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set("platform", Platform.ANDROID.name)
            set("Authorization", "Bearer $token")
            set(
                name = "X-1001-Signature",
                value = HttpClientFactory.signRequest(
                    method = method.name,
                    urlPath = "/accounts/users/device",
                    timestamp = timestamp,
                    body = body,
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
