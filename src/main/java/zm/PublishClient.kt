package zm

import android.content.Context
import android.net.Uri
import app.logging.ApiClient
import app.logging.ResponseHandler
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import model.ErrorInfo
import model.RecordState
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The publish service of the bundled CMS-client SDK, served from the control client's host with
 * its session (the tree names the instance publishClient). Requests:
 * GET /locales -> {"locales": [{"code", "displayName"}]};
 * GET /content/entry/{id} -> the entry object;
 * GET /content/entries?id=a,b&offset=n -> {"entries": [...], "pagination": {"offset", "size", "total"}},
 * read page by page until total.
 * A RecordState adds locale=<label>, preview=true when active, and at=<updatedAt, ISO-8601 UTC>.
 */
class PublishClient(private val client: ApiClient) : ContentFetcher {

    override fun getAvailableLocales(): List<ErrorInfo> =
        get("/locales", null).jsonObject.getValue("locales").jsonArray.map {
            val locale = it.jsonObject
            ErrorInfo(locale.getValue("code").jsonPrimitive.content, locale["displayName"]?.jsonPrimitive?.content)
        }

    override fun getEntryById(context: Context, id: String, state: RecordState?): JsonElement =
        get("/content/entry/" + Uri.encode(id), state)

    override fun getEntriesByIds(context: Context, ids: List<String>, state: RecordState?): JsonElement {
        val entries = ArrayList<JsonElement>()
        do {
            val page = get("/content/entries?id=" + Uri.encode(ids.joinToString(",")) + "&offset=" + entries.size, state).jsonObject
            val items = page.getValue("entries").jsonArray
            entries.addAll(items)
            val total = page["pagination"]?.jsonObject?.get("total")?.jsonPrimitive?.content?.toInt() ?: entries.size
        } while (items.isNotEmpty() && entries.size < total)
        return JsonArray(entries)
    }

    private fun get(path: String, state: RecordState?): JsonElement {
        val uri = Uri.parse(client.baseUrl + path).buildUpon()
        if (state != null) {
            state.label?.let { uri.appendQueryParameter("locale", it) }
            if (state.active) uri.appendQueryParameter("preview", "true")
            state.updatedAt?.let {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                uri.appendQueryParameter("at", format.format(it))
            }
        }
        val response = client.createSessionRequest(uri.build().toString()).execute(client.httpClient, ResponseHandler())
        return Json.parseToJsonElement(response.body)
    }
}
