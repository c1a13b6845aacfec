/*
 * Fetches an auth token with a GET through an HTTP client built for the given base URL, and
 * returns the token string as a Result.
 */
package account.datasource

import app.network.http.HttpClientFactory
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import timber.log.Timber
import tv.accedo.elevate.domain.model.subscription.AuthTokenResponse

internal class GetAuthTokenContinuation(
    private val baseUrl: String
) {
    suspend operator fun invoke(): Result<String> {
        return try {
            val headers = mapOf("Content-Type" to "application/json")
            val client = HttpClientFactory.createClient(baseUrl, headers, null)
            // use closes the client once the body is read, so each call builds and disposes of its
            // own client.
            val body = client.use {
                val builder = HttpRequestBuilder().apply {
                    method = HttpMethod.Get
                }
                // Only the method is set on the builder, and a non-JSON or malformed body fails in
                // body() and lands in the catch.
                val response = HttpStatement(builder, client).execute()
                response.body<AuthTokenResponse>()
            }
            // A response without a token still succeeds, carrying the literal "un_known" instead.
            Result.success(body.token ?: "un_known")
        } catch (e: Throwable) {
            // Errors are logged at debug level and then returned, not rethrown.
            Timber.d("Error: ${e.message}", e)
            Result.failure(e)
        }
    }
}
