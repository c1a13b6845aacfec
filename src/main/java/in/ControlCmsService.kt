/*
 * Fetches raw CMS JSON: a menu map, optionally with its pages, and a page with given theme keys.
 */
package `in`

import kotlinx.serialization.json.JsonObject
import model.RecordState

/**
 * Implemented by ControlCmsServiceImpl.
 */
interface ControlCmsService {
    suspend fun getMenuMap(id: String, fetchPages: Boolean, state: RecordState): JsonObject

    suspend fun getPage(id: String, themeKeys: Array<String>, state: RecordState): JsonObject
}
