package api.middleware

import path.appendPathSegments
import request.RequestBuilder
import app.network.http.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import url.UrlBuilder

/**
 * Sends a GET for a single playhead, keyed by playheadId.
 */
class GetPlayheadRequest(
    private val builder: RequestBuilder,
    private val playheadId: String,
    private val token: String,
    private val timestamp: String,
    private val api: MiddlewareApiImpl,
) : Function2<UrlBuilder, UrlBuilder, Unit> {
    override fun invoke(basePath: UrlBuilder, endpoint: UrlBuilder) {
        // The signed path repeats playheadId as given, so it must be the same id that is appended
        // here.
        basePath.appendPathSegments("brightcove/xdr/playheads", playheadId)

        // This is set in its own block. The signature below does not cover the token.
        builder.headers.apply { set("Authorization", "Bearer $token") }

        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set(
                key = "X-1001-Signature",
                value = HttpClientFactory.signRequest(
                    method = ApiMethods.GET.name,
                    urlPath = "/brightcove/xdr/playheads/$playheadId",
                    timestamp = timestamp,
                    body = null,
                    userId = api.cachedUserId
                )
            )
            set("X-Session", api.cachedUserId)
            set("X-Request-TimeStamp", timestamp)
        }
    }
}
