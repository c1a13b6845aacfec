/*
 * Sends signed HTTP requests to a favorites service for one account: list, add, remove one, and
 * remove all. The constructor builds one shared Ktor client and reads a session token from
 * sessionRef, once synchronously and again in a background coroutine on the IO dispatcher. Each
 * method builds the request, sets the method and path, and attaches the caller's bearer token plus
 * the session token. It then adds a signature over the method, path text, timestamp and session
 * token, and runs the statement. Results are parsed from the response body, except for
 * removeAllFavorites, which reports success from the status code.
 */
package api.middleware

import account.datasource.FavoritesSessionRef
import app.login.model.AddRemoveFavoriteResponse
import app.login.model.FavoriteItem
import app.network.http.HttpClientFactory
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.path
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MwFavoritesApiImpl(
    baseUrl: String,
    sessionRef: FavoritesSessionRef,
    private val localeCode: String,
) : FavoritesApi {
    private val httpClient: HttpClient =
        HttpClientFactory.createClient(baseUrl, headers = mapOf(
            "Content-Type" to "application/json",
            "User-Agent" to ""
        ), null)
    /**
     * Marked volatile so that the token written by the background coroutine is visible to requests
     * running on other threads.
     */
    @Volatile
    internal var authToken: String = ""

    init {
        // If sessionRef throws, the token starts empty instead of failing construction.
        authToken = runCatching {
            sessionRef()
        }.getOrNull() ?: ""
        // Refreshes the session token in the background.
        CoroutineScope(Dispatchers.IO).launch {
            // A failed refresh keeps the current token rather than clearing it. Requests issued
            // before this finishes use the token from the first read.
            authToken = runCatching { sessionRef() }.getOrNull() ?: authToken
        }
    }

    override suspend fun removeAllFavorites(accountId: String, token: String): Boolean {
        // The token is read once so the header and the signature use the same value, even if the
        // background refresh writes the field while the request is being built.
        val authToken = this.authToken
        // This path text is what gets signed. It mirrors the segments set on the URL below, so
        // changing one without the other makes the signature cover a path other than the one sent.
        val localizedUrl = "/favorites/accounts/$accountId/favorites"
        // Epoch milliseconds as a decimal string. The same value goes into both the signature and
        // the X-Request-TimeStamp header, so both must come from this single read.
        val timestamp = Date().getTime().toString()
        val triggered = HttpRequestBuilder().apply {
            url {
                path("favorites", "accounts", accountId, "favorites")
            }
            header("Authorization", "Bearer $token")
            header("X-Accedo-Authorization", authToken)
            method = HttpMethod.Delete
        }.let { builder ->
            builder.header(
                "X-1001-Signature",
                HttpClientFactory.signRequest("DELETE", localizedUrl, timestamp, null, authToken)
            )
            builder.header("X-Session", authToken)
            builder.header("X-Request-TimeStamp", timestamp)
            builder
        }
        val response = HttpStatement(
            triggered,
            httpClient,
        ).execute()
       // Any 2xx status counts as success: for example, 204 gives true and 404 gives false.
       return response.status.value in 200..299
    }

    override suspend fun addFavorites(accountId: String, token: String, favoriteId: String): AddRemoveFavoriteResponse {
        val authToken = this.authToken
        // This must match the five path segments below, including favoriteId, for the signature to
        // cover the sent URL.
        val localizedUrl = "/favorites/accounts/$accountId/favorites/$favoriteId"
        val timestamp = Date().getTime().toString()
        val triggered = HttpRequestBuilder().apply {
            url {
                path("favorites", "accounts", accountId, "favorites", favoriteId)
            }
            header("Authorization", "Bearer $token")
            header("X-Accedo-Authorization", authToken)
            method = HttpMethod.Put
        }.let { builder ->
            builder.header(
                "X-1001-Signature",
                HttpClientFactory.signRequest("PUT", localizedUrl, timestamp, null, authToken)
            )
            builder.header("X-Session", authToken)
            builder.header("X-Request-TimeStamp", timestamp)
            builder
        }
        return HttpStatement(
            triggered,
            httpClient,
        ).execute()
            .body<AddRemoveFavoriteResponse>()
    }

    override suspend fun removeFavorites(accountId: String, token: String, favoriteId: String): AddRemoveFavoriteResponse {
        val authToken = this.authToken
        // As in addFavorites, this signed text mirrors the URL segments, with DELETE as the signed
        // method.
        val endpoint = "/favorites/accounts/$accountId/favorites/$favoriteId"
        val timestamp = Date().getTime().toString()
        val triggered = HttpRequestBuilder().apply {
            url {
                path("favorites", "accounts", accountId, "favorites", favoriteId)
            }
            header("Authorization", "Bearer $token")
            header("X-Accedo-Authorization", authToken)
            method = HttpMethod.Delete
        }.let { request ->
            request.header(
                "X-1001-Signature",
                HttpClientFactory.signRequest("DELETE", endpoint, timestamp, null, authToken)
            )
            request.header("X-Session", authToken)
            request.header("X-Request-TimeStamp", timestamp)
            request
        }
        return HttpStatement(
            triggered,
            httpClient,
        ).execute()
            .body<AddRemoveFavoriteResponse>()
    }

    override suspend fun fetchFavorites(accountId: String, token: String): List<FavoriteItem> {
        val authToken = this.authToken
        // The signed text includes the query string. For example, locale "en" yields
        // "/favorites/accounts/{id}/favorites?locale=en", matching the parameter appended on the
        // URL.
        val localizedEndpoint = "/favorites/accounts/$accountId/favorites?locale=$localeCode"
        val timestamp = Date().getTime().toString()
        val triggered = HttpRequestBuilder().apply {
            header("Authorization", "Bearer $token")
            header("X-Accedo-Authorization", authToken)
            url {
                path("favorites", "accounts", accountId, "favorites")
                parameters.append("locale", localeCode)
            }
            method = HttpMethod.Get
        }.let { requestBuilder ->
            requestBuilder.header(
                "X-1001-Signature",
                HttpClientFactory.signRequest("GET", localizedEndpoint, timestamp, null, authToken)
            )
            requestBuilder.header("X-Session", authToken)
            requestBuilder.header("X-Request-TimeStamp", timestamp)
            requestBuilder
        }
        return HttpStatement(
            triggered,
            httpClient,
        ).execute()
            .body<List<FavoriteItem>>()
    }
}
