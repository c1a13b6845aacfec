/*
 * Fetches the SuperCell user with a bearer token and decodes the JSON body. Failures are logged at
 * debug level and returned as a failed Result.
 */
package account.datasource

import app.network.http.HttpClientFactory
import io.ktor.client.call.body
import io.ktor.client.request.get
import timber.log.Timber
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

internal object SuperCellUserCoroutine {
    suspend operator fun invoke(url: String, token: String): Result<SuperCellUserResponse> {
        return runCatching {
            // Headers and the client are built on every call, and use closes the client once the
            // body is decoded.
            val headers = mapOf("Content-Type" to "application/json", "Authorization" to "Bearer $token")
            // Plain GET against the client's base URL, body decoded as SuperCellUserResponse
            HttpClientFactory.createClient(url, headers, null).use { client ->
                client.get {}.body<SuperCellUserResponse>()
            }
        }.onFailure { t ->
            Timber.d("Error: ${t.message.toString()}", t)
        }
    }
}
