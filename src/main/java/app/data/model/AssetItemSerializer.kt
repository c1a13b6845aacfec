/*
 * Decodes one JSON asset object into an ItemModel by reading its raw JSON tree. The title comes
 * from displaytext, the id from actiondata, the type from template and the image from the first
 * entry of the image array. Missing or malformed fields fall back to empty strings, and only
 * decoding is supported.
 */
package app.data.model

import app.control.model.ItemModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object AssetItemSerializer : KSerializer<ItemModel> {

    /**
     * deserialize reads the raw object directly, so these element names don't decide which JSON
     * keys are read.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("AssetItem") {
        element<String>("type")
        element<String>("id")
        element<String>("title")
        element<String>("imageUrl")
    }

    override fun deserialize(decoder: Decoder): ItemModel {
        val jsonObject = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        // Unlike the other reads this one isn't wrapped in runCatching: a missing key gives an
        // empty title, but an object or array value throws out of deserialize.
        val title = jsonObject["displaytext"]?.jsonPrimitive?.content.orEmpty()
        val id = runCatching { jsonObject.getValue("actiondata").jsonPrimitive.content }.getOrDefault("")
        val template = runCatching { jsonObject.getValue("template").jsonPrimitive.content }.getOrDefault("")
        // Only the first image counts: [{"fileUrl":"a.jpg"},{"fileUrl":"b.jpg"}] gives "a.jpg",
        // while an empty array or a non-array value gives an empty string.
        val imageUrl = runCatching {
            jsonObject.getValue("image").jsonArray
                .firstOrNull()?.jsonObject?.get("fileUrl")
                ?.jsonPrimitive?.content
                .orEmpty()
        }.getOrDefault("")

        // An unknown or missing template, which is read as an empty string, falls back to MOVIE.
        return ItemModel(
            title = title,
            id = id,
            type = when (template) {
                "series" -> ItemModel.ItemType.SHOW
                "episode" -> ItemModel.ItemType.EPISODE
                "movie" -> ItemModel.ItemType.MOVIE
                "season" -> ItemModel.ItemType.SEASON
                "category" -> ItemModel.ItemType.CATEGORY
                else -> ItemModel.ItemType.MOVIE
            },
            imageUrl = imageUrl
        )
    }

    override fun serialize(encoder: Encoder, value: ItemModel) = throw IllegalStateException("Serialization is not supported")
}
