package api.middleware

import androidx.concurrent.futures.a_2
import androidx.constraintlayout.widget.i_2
import content.ApiError
import json.ApiBody
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import path.appendPathSegments
import request.RequestBuilder
import app.network.http.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.Platform
import url.UrlBuilder

/**
 * Registers the device at accounts/users/device. The HTTP method comes from the caller rather than
 * being fixed here.
 */
class RegisterDeviceRequest(
    private val builder: RequestBuilder,
    private val body: ApiBody?,
    private val api: MiddlewareApiImpl,
    private val token: String,
    private val method: ApiMethods,
    private val timestamp: String,
) : Function2<UrlBuilder, UrlBuilder, Unit> {
    override fun invoke(basePath: UrlBuilder, endpoint: UrlBuilder) {
        // Must equal the signed urlPath without its leading slash.
        basePath.appendPathSegments("accounts/users/device")
        // Set the request body and record its runtime type for serialization
        when (val payload: Any? = body) {
            // A null body still records ApiBody as the body type.
            null -> {
                builder.body = i_2.G
                val type = typeOf<ApiBody>()
                a_2.e(ApiBody::class.java, type.javaType, type, builder)
            }

            is ApiError -> {
                builder.body = payload
                // An ApiError payload is sent with no recorded body type.
                builder.bodyType = null
            }

            else -> {
                builder.body = payload
                val type = typeOf<ApiBody>()
                a_2.e(ApiBody::class.java, type.javaType, type, builder)
            }
        }

        // The signature uses the method passed in, so it must be the method this request goes out
        // with. The body given to signRequest is the same one set on builder above.
        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set("platform", Platform.ANDROID.name)
            set("Authorization", "Bearer $token")
            set(
                key = "X-1001-Signature",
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
