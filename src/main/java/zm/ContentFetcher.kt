package zm

import android.content.Context
import kotlinx.serialization.json.JsonElement
import model.ErrorInfo
import model.RecordState

/**
 * Publish (content entries) service of the bundled CMS-client SDK, written from its callers
 * (app/config/AccedoControlRepositoryImpl.kt, in/ControlCmsServiceImpl.kt).
 */
interface ContentFetcher {
    /** The locales the content is published in, each as a code and a display name. */
    fun getAvailableLocales(): List<ErrorInfo>

    fun getEntryById(context: Context, id: String, state: RecordState?): JsonElement

    fun getEntriesByIds(context: Context, ids: List<String>, state: RecordState?): JsonElement
}
