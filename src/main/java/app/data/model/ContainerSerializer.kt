/*
 * Decodes one JSON container object into a ContainerItem, turning its template string into both a
 * ContainerType and a view-all flag. Each entry of its items array is handed to
 * AssetItemSerializer. Every field is read under runCatching with an empty or false default, so
 * one malformed field does not fail the whole container. Only decoding is supported, and serialize
 * throws.
 */
package app.data.model

import app.control.model.ContainerItem
import app.control.model.ItemModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ContainerSerializer : KSerializer<ContainerItem> {

    /**
     * Serves only as the descriptor; deserialize reads keys such as displaytext and jumpParamId
     * rather than these element names.
     */
    override val descriptor = buildClassSerialDescriptor("custom.elevatemap.container") {
        element<String>("title")
        element<ContainerItem.ContainerType>("template")
        element<Boolean>("isViewAll")
        element<List<ItemModel>>("items")
        element<String>("query")
        element<String>("recommendationId")
        element<Boolean>("isLive")
    }

    override fun deserialize(decoder: Decoder): ContainerItem {
        val jsonObject = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        // Read once because both the type mapping and the isViewAll check below depend on it.
        val typeStr = runCatching { jsonObject.getValue("template").jsonPrimitive.content }.getOrDefault("")
        // Two pairs of templates share a type: the wide and view-all-wide carousels, and category
        // and categories. Anything else, including a missing template, becomes CAROUSEL_PORTRAIT.
        // isViewAll is a substring test, so "elevate-carousel-view-all-wide" gives CAROUSEL_WIDE
        // with isViewAll true. isLive needs a true or false value and otherwise is false.
        return ContainerItem(
            title = runCatching { jsonObject.getValue("displaytext").jsonPrimitive.content }.getOrDefault(""),
            type = when (typeStr) {
                "elevate-carousel-wide",
                "elevate-carousel-view-all-wide" -> ContainerItem.ContainerType.CAROUSEL_WIDE
                "elevate-carousel-category-wide" -> ContainerItem.ContainerType.CAROUSEL_CATEGORY_WIDE
                "elevate-carousel-category" -> ContainerItem.ContainerType.CAROUSEL_CATEGORY
                "elevate-carousel-category-portrait" -> ContainerItem.ContainerType.CAROUSEL_CATEGORY_PORTRAIT
                "elevate-continue-watching" -> ContainerItem.ContainerType.CONTINUE_WATCHING
                "elevate-grid-horizontal-portrait" -> ContainerItem.ContainerType.GRID_HORIZONTAL_PORTRAIT
                "elevate-grid-horizontal-wide" -> ContainerItem.ContainerType.GRID_HORIZONTAL_WIDE
                "elevate-grid-vertical-wide" -> ContainerItem.ContainerType.GRID_VERTICAL_WIDE
                "elevate-grid-vertical-portrait" -> ContainerItem.ContainerType.GRID_VERTICAL_PORTRAIT
                "elevate-hero-banner" -> ContainerItem.ContainerType.HERO_BANNER
                "elevate-carousel-categories" -> ContainerItem.ContainerType.CAROUSEL_CATEGORY
                else -> ContainerItem.ContainerType.CAROUSEL_PORTRAIT
            },
            isViewAll = typeStr.contains("view-all"),
            items = runCatching {
                // A missing items key gives an empty list, and so does a value that isn't an array
                // or any single item that fails to decode.
                jsonObject["items"]?.let {
                    // Uses the default Json instance, not the configuration of the decoder passed
                    // to deserialize.
                    Json.decodeFromJsonElement(ListSerializer(AssetItemSerializer), it.jsonArray)
                } ?: listOf()
            }.getOrDefault(listOf()),
            query = runCatching { jsonObject["query"]?.jsonPrimitive?.content.orEmpty() }.getOrDefault(""),
            recommendationId = runCatching { jsonObject["jumpParamId"]?.jsonPrimitive?.content.orEmpty() }.getOrDefault(""),
            isLive = runCatching { jsonObject.getValue("isLive").jsonPrimitive.boolean }.getOrDefault(false)
        )
    }

    override fun serialize(encoder: Encoder, value: ContainerItem) = throw IllegalStateException("Serialization is not supported")
}
