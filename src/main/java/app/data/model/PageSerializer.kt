/*
 * Builds a Page2 from a page JSON object, and works only when decoding JSON, since the decoder is
 * cast to JsonDecoder. Most fields are read by key, with an empty default when the key is missing.
 * The menu items and containers are handed to MenuSerializer and ContainerSerializer. The template
 * string is mapped to a PageType. Encoding a Page2 always throws.
 */
package app.data.model

import android.graphics.Color
import app.control.model.ContainerItem
import app.control.model.MenuItem
import app.control.model.Page2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import serialization.JsonProvider.json

object PageSerializer : KSerializer<Page2> {

	/**
	 * The six elements declared here are not used by deserialize, which reads the JSON tree by its
	 * own keys such as displaytext, menu and theme.
	 */
	override val descriptor: SerialDescriptor = buildClassSerialDescriptor("custom.elevatemap.page") {
		element<String>("id")
		element<String>("title")
		element<Page2.PageType>("template")
		element<List<MenuItem>>("menuItems")
		element<List<ContainerItem>>("containerList")
		element<Map<String, Int>>("colorsMap")
	}

	override fun deserialize(decoder: Decoder): Page2 {
		val jsonDecoder = decoder as JsonDecoder
		val tree = jsonDecoder.decodeJsonElement()

		val pageJson = tree.jsonObject
		val id = pageJson["_meta"]?.jsonObject?.get("id")?.jsonPrimitive?.content ?: ""
		// getValue throws when template is absent, so runCatching turns that into an empty string,
		// which the when below maps to EMPTY.
		val typeStr = runCatching { pageJson.getValue("template").jsonPrimitive.content }.getOrDefault("")
		val title = pageJson["displaytext"]?.jsonPrimitive?.content ?: ""
		val content = pageJson["contentText"]?.jsonPrimitive?.content ?: ""
		// Any failure, such as items not being an array or a malformed item, gives an empty menu
		// rather than failing the page.
		val menuList = runCatching { pageJson["menu"]?.jsonObject?.get("items")?.let { it1 -> json.decodeFromJsonElement(ListSerializer(MenuSerializer), it1.jsonArray) }.orEmpty() }.getOrDefault(emptyList())
		// This step has no runCatching, so a containers value that is not an array, or a container
		// that fails to decode, fails the whole page.
		val containers = pageJson["containers"]?.jsonArray?.let { Json.decodeFromJsonElement(ListSerializer(ContainerSerializer), it) } ?: listOf()

		// Each theme entry except _meta and title becomes an ARGB Int, so {"bg":"#FF0000"} gives
		// bg to 0xFFFF0000. One unparsable colour empties the whole map.
		val colorsMap = runCatching {
            pageJson["theme"]?.jsonObject?.filterKeys { it != "_meta" && it != "title" }?.mapValues {
                Color.parseColor(
                    it.value.jsonPrimitive.content
                )
            }.orEmpty()
		}.getOrDefault(mapOf())

		// Unknown templates fall back to an empty page
		val type = when (typeStr) {
			"elevate-help" -> Page2.PageType.HELP
			"elevate-more" -> Page2.PageType.MORE
			"elevate-modular-ui" -> Page2.PageType.MODULAR
			"elevate-language-selector" -> Page2.PageType.LANGUAGE_SELECTOR
			"elevate-sign-in" -> Page2.PageType.SIGN_IN
			"elevate-category" -> Page2.PageType.CATEGORY
			"elevate-program-detail" -> Page2.PageType.PROGRAM_DETAIL
			"elevate-more-section" -> Page2.PageType.MORE_SETTINGS
			"elevate-epg" -> Page2.PageType.EPG
			"elevate-view-all" -> Page2.PageType.VIEW_ALL
			"elevate-filter" -> Page2.PageType.FILTER
			"elevate-terms" -> Page2.PageType.TERMS_AND_COND
			"elevate-profile" -> Page2.PageType.PROFILE
			"elevate-search" -> Page2.PageType.SEARCH
			"elevate-movie-detail" -> Page2.PageType.MOVIE_DETAIL
			"elevate-downloads" -> Page2.PageType.DOWNLOADS
			"elevate-show-detail" -> Page2.PageType.SHOW_DETAIL
			"elevate-my-content" -> Page2.PageType.MY_CONTENT
			else -> Page2.PageType.EMPTY
		}

		return Page2(
			id = id,
			title = title,
			type = type,
			content = content,
			menu = menuList,
			containerList = containers,
            colorsMap = colorsMap
		)
	}

	override fun serialize(encoder: Encoder, value: Page2) {
		// Calling serialize always throws IllegalStateException, so Page2 can only be read with
		// this serializer.
		error("Serialization is not supported")
	}

}
