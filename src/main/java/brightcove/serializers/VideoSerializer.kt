/*
 * Builds a ContentDto from one video JSON object, choosing localized text by the language given at
 * construction. Variants are keyed by the part of their language before the first hyphen. If one
 * matches localeCode, name, description and long_description come from it; otherwise they come
 * from the root. Id, dates, reference id, duration and the offline flag always come from the root,
 * and custom fields merge variant values over root ones. Encoding writes the nine descriptor
 * elements.
 */
package brightcove.serializers

import brightcove.model.ContentDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class VideoSerializer(private val localeCode: String) : KSerializer<ContentDto> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "tv.accedo.elevate.service.brightcove.model.BCOVVideo"
    ) {
        element<String>("id")
        element<String>("name")
        element<String>("description")
        element<String>("longDescription")
        element<Boolean>("offlineEnabled")
        element<String>("publishedAt")
        element<String>("updatedAt")
        element<String>("referenceId")
        element("customFields", MapSerializer(String.serializer(), String.serializer()).descriptor)
    }

    override fun deserialize(decoder: Decoder): ContentDto {
        val json = (decoder as? JsonDecoder ?: error("Expected JsonDecoder, got ${decoder::class}"))
            .decodeJsonElement().jsonObject
        // associate keeps the last variant per key, so with en-US followed by en-GB only the en-GB
        // object remains under en. Variants without a language map to an empty key, and the filter
        // drops them.
        val variantsByLanguage: Map<String, JsonObject> = json["variants"]
            ?.jsonArray
            ?.associate { element ->
                val obj = element.jsonObject
                // pt-BR becomes pt; a value with no hyphen is kept whole.
                val lang = obj["language"]
                    ?.jsonPrimitive
                    ?.content
                    ?.split("-")
                    ?.first()
                    ?: ""
                lang to obj
            }
            ?.filter { (lang, _) -> lang.isNotEmpty() }
            ?: emptyMap()
        val rootFields = json
        // Localized fields come from the variant of the locale's language, else from the root object
        val langVariant: JsonObject? = variantsByLanguage[localeCode]
        // Once a variant matches, the root is not consulted for these fields: a variant lacking
        // name gives an empty name.
        val resolvedFields = langVariant ?: rootFields

        fun field(key: String): JsonElement? = resolvedFields[key]

        val customFields = mutableMapOf<String, String>()
        resolvedFields["custom_fields"]?.jsonObject?.forEach { (k, v) ->
            customFields[k] = v.jsonPrimitive.content
        }
        // Root entries only fill keys the variant lacks: variant {genre: Drama} plus root {genre:
        // Action, rating: PG} gives {genre: Drama, rating: PG}. With no variant, both loops read
        // the same object, so this loop adds nothing.
        rootFields["custom_fields"]?.jsonObject?.forEach { (k, v) ->
            if (!customFields.containsKey(k)) {
                customFields[k] = v.jsonPrimitive.content
            }
        }

        // Duration is parsed as a Long from the root, so 120 gives 120, while 12.5, text or a
        // missing key gives 0. offline_enabled falls back to false when it is absent or is not
        // true or false.
        return ContentDto(
            id = rootFields["id"].str(),
            name = field("name").str(),
            description = field("description").str(),
            longDescription = field("long_description").str(),
            duration = runCatching { rootFields.getValue("duration").jsonPrimitive.content.toLong() }
                .getOrDefault(0L),
            offlineEnabled = runCatching { rootFields.getValue("offline_enabled").jsonPrimitive.boolean }
                .getOrDefault(false),
            publishedAt = rootFields["published_at"].str(),
            updatedAt = rootFields["updated_at"].str(),
            referenceId = rootFields["reference_id"].str(),
            customFields = customFields
        )
    }

    /**
     * ContentDto.duration has no descriptor element, so it is not written.
     */
    override fun serialize(encoder: Encoder, value: ContentDto) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.name)
        composite.encodeStringElement(descriptor, 2, value.description)
        composite.encodeStringElement(descriptor, 3, value.longDescription)
        composite.encodeBooleanElement(descriptor, 4, value.offlineEnabled)
        composite.encodeStringElement(descriptor, 5, value.publishedAt)
        composite.encodeStringElement(descriptor, 6, value.updatedAt)
        composite.encodeStringElement(descriptor, 7, value.referenceId)
        composite.encodeSerializableElement(
            descriptor, 8,
            MapSerializer(String.serializer(), String.serializer()),
            value.customFields
        )
        composite.endStructure(descriptor)
    }

    private fun JsonElement?.str(): String =
        runCatching { this?.jsonPrimitive?.content ?: "" }.getOrDefault("")
}
