/*
 * Copies a fixed map of header names and values into a Ktor headers builder.
 */
package app.network.http

import io.ktor.http.HeadersBuilder

internal class HeadersConfig(private val headers: Map<String, String>) {
    operator fun invoke(builder: HeadersBuilder) {
        // Using append means a name that already exists gains a second value.
        headers.forEach { (key, value) -> builder.append(key, value) }
    }
}
