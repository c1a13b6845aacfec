package `in`

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/** The id of a CMS entry, from its "_meta" object; "" when it has none. */
fun JsonObject.pageId(): String =
    (this["_meta"] as? JsonObject)?.get("id")?.jsonPrimitive?.content ?: ""

fun entryId(entry: JsonObject): String = entry.pageId()

/** The entry ids a field of an entry names: one id, or an array of ids. */
fun pageIdsFrom(key: String, entry: JsonObject): List<String> =
    when (val value = entry[key]) {
        is JsonPrimitive -> if (value.isString) listOf(value.content) else emptyList()
        is JsonArray -> value.filterIsInstance<JsonPrimitive>().filter { it.isString }.map { it.content }
        else -> emptyList()
    }

fun referencedIds(key: String, entry: JsonObject): List<String> = pageIdsFrom(key, entry)

/** The ids a field names, over every entry of the array. */
fun JsonArray.idsFrom(key: String): List<String> =
    filterIsInstance<JsonObject>().flatMap { pageIdsFrom(key, it) }

/**
 * The entry with every id it names (in a field, or in an array field) replaced by the entry of
 * that id from the dictionary, resolved the same way. An id that is not in the dictionary, or
 * that names an entry already being resolved above it, stays as it is.
 */
fun resolvePage(entry: JsonObject, dictionary: Map<String, JsonObject>): JsonObject =
    resolveEntry(entry, dictionary, setOf(entry.pageId()))

private fun resolveEntry(entry: JsonObject, dictionary: Map<String, JsonObject>, path: Set<String>): JsonObject =
    JsonObject(entry.mapValues { (key, value) ->
        if (key == "_meta") value else resolveValue(value, dictionary, path)
    })

private fun resolveValue(value: JsonElement, dictionary: Map<String, JsonObject>, path: Set<String>): JsonElement =
    when (value) {
        is JsonPrimitive -> {
            val linked = if (value.isString && value.content !in path) dictionary[value.content] else null
            if (linked == null) value else resolveEntry(linked, dictionary, path + value.content)
        }
        is JsonArray -> JsonArray(value.map { resolveValue(it, dictionary, path) })
        else -> value
    }

/** The page with its containers, their items and its theme put in place of their ids. */
fun buildPage(page: JsonObject, containers: JsonArray, items: JsonArray, theme: JsonArray): JsonObject {
    val dictionary = (containers + items + theme)
        .filterIsInstance<JsonObject>()
        .associateBy { it.pageId() }
    return resolvePage(page, dictionary)
}

/**
 * The root entry with the ids it names resolved against the given entries; an array among them
 * adds each of its entries.
 */
fun resolveReferences(root: JsonObject, vararg entries: JsonElement): JsonObject {
    val dictionary = LinkedHashMap<String, JsonObject>()
    entries.forEach { element ->
        when (element) {
            is JsonObject -> dictionary[element.pageId()] = element
            is JsonArray -> element.filterIsInstance<JsonObject>().forEach { dictionary[it.pageId()] = it }
            else -> {}
        }
    }
    return resolvePage(root, dictionary)
}
