/*
 * Sets forgiving JSON rules so that unknown keys, invalid values and lenient input don't fail
 * decoding.
 */
package app.network.http

import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

internal class JsonConfig(private val module: SerializersModule?) {
    operator fun invoke(builder: JsonBuilder) {
        builder.encodeDefaults = true
        builder.ignoreUnknownKeys = true
        builder.coerceInputValues = true
        builder.isLenient = true
        // Null properties are left out when encoding, and missing ones read as null.
        builder.explicitNulls = false

        // The builder's own module stays in place when none is given.
        module?.let { builder.serializersModule = it }
    }
}
