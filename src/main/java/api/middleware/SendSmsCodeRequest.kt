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
import url.UrlBuilder

/**
 * POSTs a request to send an SMS code. A caller may pass an empty token.
 */
class SendSmsCodeRequest(
    private val builder: RequestBuilder,
    private val token: String,
    private val timestamp: String,
    private val body: ApiBody?,
    private val api: MiddlewareApiImpl,
) : Function2<UrlBuilder, UrlBuilder, Unit> {
    override fun invoke(basePath: UrlBuilder, endpoint: UrlBuilder) {
        // The segments "ac" and "sms/send" together match the signed path "/ac/sms/send".
        basePath.appendPathSegments("ac", "sms/send")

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

        builder.headers.apply {
            // With an empty token no Authorization header is set. The token is not an input to the
            // signature in either case.
            if (token.isNotEmpty()) {
                set("Authorization", "Bearer $token")
            }
            set("X-Accedo-Authorization", api.cachedUserId)
            set(
                key = "X-1001-Signature",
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
