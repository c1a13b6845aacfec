/*
 * Configures a signed GET for one playhead, identified by playheadId, that carries a bearer token
 * plus the user id, session, timestamp and signature headers.
 */
package api.middleware

import io.ktor.http.appendPathSegments
import io.ktor.client.request.HttpRequestBuilder
import app.network.http.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import io.ktor.http.URLBuilder

class GetPlayheadRequest(
    private val builder: HttpRequestBuilder,
    private val playheadId: String,
    private val token: String,
    private val timestamp: String,
    private val api: MiddlewareApiImpl,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(basePath: URLBuilder, endpoint: URLBuilder) {
        // The id becomes the last path segment; for playheadId 42 the URL gains
        // brightcove/xdr/playheads/42, and the signed path below reads
        // /brightcove/xdr/playheads/42. A slash inside the id splits it into further segments.
        basePath.appendPathSegments("brightcove/xdr/playheads", playheadId)

        builder.headers.apply { set("Authorization", "Bearer $token") }

        builder.headers.apply {
            set("X-Accedo-Authorization", api.cachedUserId)
            set(
                name = "X-1001-Signature",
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
