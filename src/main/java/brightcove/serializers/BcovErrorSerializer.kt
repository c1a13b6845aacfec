/*
 * Turns a JSON error object into a BcovError and writes one back out. Decoding reads the whole
 * input as a JsonObject and pulls the keys client_geo, error_code, error_subcode and message. Any
 * key that is missing, or that holds an object or array, becomes an empty string, so a partial
 * error body still decodes. Encoding writes the same four strings in descriptor order.
 */
package brightcove.serializers

import brightcove.model.BcovError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class BcovErrorSerializer : KSerializer<BcovError> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "tv.accedo.elevate.service.brightcove.model.BCOVError"
    ) {
        element<String>("client_geo")
        element<String>("error_code")
        element<String>("error_subcode")
        element<String>("message")
    }

    override fun deserialize(decoder: Decoder): BcovError {
        // Only JSON input is supported: a decoder for any other format fails here with an
        // IllegalStateException, and a payload that is not an object fails in jsonObject.
        val json = (decoder as? JsonDecoder ?: error("Expected JsonDecoder, got ${decoder::class}"))
            .decodeJsonElement().jsonObject
        return BcovError(
            clientGeo = json.get("client_geo").stringOrEmpty(),
            errorCode = json.get("error_code").stringOrEmpty(),
            errorSubcode = json.get("error_subcode").stringOrEmpty(),
            message = json.get("message").stringOrEmpty()
        )
    }

    override fun serialize(encoder: Encoder, value: BcovError) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.clientGeo)
        composite.encodeStringElement(descriptor, 1, value.errorCode)
        composite.encodeStringElement(descriptor, 2, value.errorSubcode)
        composite.encodeStringElement(descriptor, 3, value.message)
        composite.endStructure(descriptor)
    }

    /**
     * runCatching absorbs the exception that jsonPrimitive throws for objects and arrays. A JSON
     * null is a primitive whose content is the text null, so it comes back as "null" rather than
     * empty.
     */
    private fun JsonElement?.stringOrEmpty(): String =
        runCatching { this?.jsonPrimitive?.content ?: "" }.getOrDefault("")
}
