package api.middleware

import androidx.concurrent.futures.a_2
import androidx.core.view.g1_2
import content.ApiError
import json.ApiBody
import json.ApiBodyBuilder
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import path.appendPathSegments
import request.RequestBuilder
import app.network.http.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import url.UrlBuilder

/**
 * POSTs to svod/users/token with a body built here from videoId.
 */
class RequestUserTokenRequest(
    private val builder: RequestBuilder,
    private val token: String,
    private val timestamp: String,
    private val videoId: String,
    private val api: MiddlewareApiImpl,
) : Function2<UrlBuilder, UrlBuilder, Unit> {

    override fun invoke(basePath: UrlBuilder, endpoint: UrlBuilder) {
        basePath.appendPathSegments("svod", "users/token")
        // This one body instance is both set on builder and passed to signRequest.
        val body = ApiBodyBuilder()
            .apply {
                g1_2.X(this, "videoId", videoId)
            }.build()

        // Set the request body and record its runtime type for serialization
        when (val payload: Any = body) {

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

        // The signed urlPath "/svod/users/token" must match the two segments appended above.
        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set("Authorization", "Bearer $token")
            set(
                key = "X-1001-Signature",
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
