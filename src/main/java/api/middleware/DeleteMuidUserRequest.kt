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
 * Sends a DELETE to muid/accounts/users, which may carry a body.
 */
class DeleteMuidUserRequest(
    private val builder: RequestBuilder,
    private val token: String,
    private val timestamp: String,
    private val body: ApiBody?,
    private val api: MiddlewareApiImpl,
) : Function2<UrlBuilder, UrlBuilder, Unit> {
    override fun invoke(basePath: UrlBuilder, endpoint: UrlBuilder) {
        // Must equal the signed urlPath without its leading slash.
        basePath.appendPathSegments("muid/accounts/users")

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

        // The body given to signRequest is the same one set on builder above, so the signature
        // covers the sent body.
        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set("Authorization", "Bearer $token")
            set(
                key = "X-1001-Signature",
                value = HttpClientFactory.signRequest(
                    method = ApiMethods.DELETE.name,
                    urlPath = "/muid/accounts/users",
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
