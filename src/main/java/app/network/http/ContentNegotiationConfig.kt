/*
 * Registers a JSON converter for application/json with Ktor's content negotiation. Each call
 * builds a new Json instance configured by JsonConfig, so requests and responses share the same
 * parsing rules.
 */
package app.network.http

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

internal class ContentNegotiationConfig(private val json: SerializersModule?) {
    operator fun invoke(builder: ContentNegotiation.Config) {
        // The optional module is passed through, so custom serializers apply only when one is
        // given.
        val serializer = Json { JsonConfig(json)(this) }
        builder.register(ContentType.Application.Json, KotlinxSerializationConverter(serializer))
    }
}
