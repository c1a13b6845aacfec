/*
 * Builds the app's Ktor client on OkHttp by combining the separate config objects for the engine,
 * default request, JSON and logging. It also signs requests with an HMAC-SHA256 digest over
 * request fields.
 */
package app.network.http

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.Logging
import java.nio.charset.StandardCharsets
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.modules.SerializersModule

internal object HttpClientFactory {

    fun createClient(
        defaultUrl: String,
        headers: Map<String, String>,
        json: SerializersModule?
    ): HttpClient = HttpClient(OkHttp) {
        engine(EngineConfig.instance)
        defaultRequest {
            DefaultRequestConfig(defaultUrl, headers)(this)
        }
        install(ContentNegotiation) {
            ContentNegotiationConfig(json)(this)
        }
        // Any non-2xx response makes the call throw a ResponseException instead of returning.
        expectSuccess = true
        install(Logging, LoggingConfig.instance)
    }

    /**
     * Any exception during signing is caught and gives an empty string instead of throwing.
     */
    fun signRequest(
        method: String,
        urlPath: String,
        timestamp: String,
        body: JsonElement?,
        userId: String
    ): String {
        return try {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec("HMAC_SECRET_PLACEHOLDER".toByteArray(StandardCharsets.UTF_8), "HmacSHA256"))

            // Fields are joined with no separator, for example GET, /a, 1 and user u with no body
            // give GET/a1u.
            val message = buildString {
                append(method.uppercase())
                append(urlPath)
                append(timestamp)
                append(userId)
                // The body is added as its JSON text, and only when it is present.
                body?.let { append(it) }
            }

            mac.update(message.toByteArray(StandardCharsets.UTF_8))
            // Each digest byte becomes two lowercase hex digits, so the 32-byte result is 64
            // characters.
            mac.doFinal().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            ""
        }
    }
}
