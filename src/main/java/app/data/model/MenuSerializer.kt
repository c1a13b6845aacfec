/*
 * Decodes one JSON menu entry into a MenuItem, mapping displaytext, viaIconLabel, page,
 * hiddenWhenAuth and requireauthentication onto its fields. The nested page object is passed to
 * PageSerializer. Every other field is guarded with runCatching and defaults to an empty string or
 * false. Only decoding is supported.
 */
package app.data.model

import app.control.model.MenuItem
import app.control.model.Page2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object MenuSerializer : KSerializer<MenuItem> {

    /**
     * deserialize reads its own JSON keys, so these element names don't decide what is read.
     */
    override val descriptor = buildClassSerialDescriptor("custom.elevatemap.menu") {
        element<String>("title")
        element<String>("icon")
        element<Page2>("page")
        element<Boolean>("hiddenWhenUserAuthenticated")
        element<Boolean>("requireAuthentication")

    }

    override fun deserialize(decoder: Decoder): MenuItem {
        val jsonObject = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        // The icon is lowercased, so "Home" becomes "home". The two boolean flags accept only a
        // true or false JSON value and otherwise default to false.
        return MenuItem(
            title = runCatching { jsonObject.getValue("displaytext").jsonPrimitive.content }.getOrDefault(""),
            icon = runCatching { jsonObject.getValue("viaIconLabel").jsonPrimitive.content.lowercase() }.getOrDefault(""),
            page = runCatching {
                // Any failure in the nested page, including a missing or non-object value, falls
                // back to Page2.Default.
                Json.decodeFromJsonElement(PageSerializer, jsonObject.getValue("page").jsonObject)
            }.getOrElse { Page2.Default },
            hiddenWhenUserAuthenticated = runCatching { jsonObject.getValue("hiddenWhenAuth").jsonPrimitive.boolean }
                .getOrDefault(false),
            requireAuthentication = runCatching { jsonObject.getValue("requireauthentication").jsonPrimitive.boolean }.getOrDefault(false)
        )
    }

    override fun serialize(encoder: Encoder, value: MenuItem) = throw IllegalStateException("Serialization is not supported")
}
