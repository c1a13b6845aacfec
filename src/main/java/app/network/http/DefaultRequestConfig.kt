/*
 * Sets the base URL and headers that every request from the client starts with.
 */
package app.network.http

import io.ktor.client.plugins.DefaultRequest

internal class DefaultRequestConfig(
    private val baseUrl: String,
    private val headers: Map<String, String>
) {
    operator fun invoke(builder: DefaultRequest.DefaultRequestBuilder) {
        builder.url(baseUrl)
        // Headers are appended, not set, so the default-request values come first.
        HeadersConfig(headers)(builder.headers)
    }
}
