package `in`

import kotlinx.serialization.json.JsonObject
import model.RecordState

/**
 * The app's CMS reader over the publish service: a menu with everything it links, and a page
 * with its containers, their items and its theme, each returned as one entry whose references
 * are replaced by the entries they name.
 */
interface ControlCmsService {
    suspend fun getMenuMap(id: String, fetchPages: Boolean, state: RecordState): JsonObject

    suspend fun getPage(id: String, themeKeys: Array<String>, state: RecordState): JsonObject
}
