/*
 * Loads CMS records through the publish and CMS services on the injected dispatcher and turns them
 * into domain models: locales, localization strings, menus, sub-navigation routes, theme colours
 * and pages. Every fetch runs inside runCatching, so callers get a Result instead of an exception,
 * and the menu, route and theme fetches also log failures with Timber. fetchRoutes is the longest
 * path: it reads the route record, its mappings, the pages those mappings name, and the entries
 * those pages reference, then resolves them together before mapping. A private scope backs a
 * lazily shared StateFlow of the application configuration.
 */
package app.config

import android.content.Context
import android.graphics.Color
import `in`.ControlCmsService
import `in`.entryId
import `in`.referencedIds
import `in`.resolveReferences
import serialization.JsonProvider.json
import model.ApiException2
import model.RecordState
import gk.AccedoControlRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import timber.log.Timber
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu
import tv.accedo.elevate.domain.model.getDirectionalityType
import app.mapper.PageDomainMapper
import app.mapper.PageMapperHolder
import app.data.model.MenuSerializer
import app.data.model.PageSerializer
import app.datastore.write.AppConfigProvider
import app.datastore.write.UserPreferencesDataSource
import analytics.AnalyticsSink
import zm.ContentFetcher

class AccedoControlRepositoryImpl(
    internal val context: Context,
    private val dispatcher: CoroutineDispatcher,
    internal val accedoControlService: AnalyticsSink,
    internal val accedoOnePublishService: ContentFetcher,
    private val accedoControlCmsService: ControlCmsService,
    internal val applicationConfigurationDataSource: AppConfigProvider,
    internal val stateSource: UserPreferencesDataSource,
    private val pageToDomainMapper: PageDomainMapper,
    private val navMenuToDomainMapper: PageMapperHolder,
) : AccedoControlRepository {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope or its other
     * children.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * With Lazily, upstream collection starts only at the first subscriber and then stays active
     * in scope; until the first emission readers see ApplicationConfiguration.EMPTY.
     */
    private val applicationConfigFlow : StateFlow<ApplicationConfiguration> =  applicationConfigurationDataSource.configuration.
        stateIn(scope, SharingStarted.Lazily, ApplicationConfiguration.EMPTY)

    suspend fun loadApplicationConfig() = withContext(dispatcher) {
        // A new fetcher is built per call and given this repository, so it can use the internal
        // context, services and data sources.
        ApplicationConfigFetcher(this@AccedoControlRepositoryImpl).fetchApplicationConfiguration()
    }

    suspend fun loadConfigurationState() = withContext(dispatcher) {
        FetchMetadataAction(this@AccedoControlRepositoryImpl)()
    }

    override suspend fun fetchLocales(): Result<List<LocaleData>> = withContext(dispatcher) {

            // Failures here are returned as Result.failure but are not logged.
            runCatching {
                accedoOnePublishService.getAvailableLocales().
                map { LocaleData(it.code, it.displayName) }
            }
    }

    suspend fun fetchLocalization(
        id: String,
        recordState: RecordState
    ): Result<Localization> = withContext(dispatcher) {
        runCatching {
            // jsonObject throws if the entry is not a JSON object; runCatching turns that into a
            // failure.
            val record = accedoOnePublishService.getEntryById(context, id, recordState).jsonObject
            val map = mutableMapOf<String, String>()
            // Only string primitives are kept, and _meta and title are skipped; for
            // {"title":"T","hi":"Hello","n":3} the map becomes {"hi":"Hello"}.
            record.forEach { key, value ->
                if (key != "_meta" && key != "title") {
                    if (value is JsonPrimitive && value.isString) {
                        try {
                            map[key] = value.content
                        } catch (e: IllegalArgumentException) {
                            Timber.e("Elevate: Error parsing color Key: $key")
                        }
                    }
                }
            }
            // The value is uppercased first, so "rtl" is passed as "RTL"; a missing key passes an
            // empty string, and the key stays in the map.
            val directionality = getDirectionalityType(map["directionality"]?.uppercase() ?: "")
            Localization(directionality, map)
        }
    }

    suspend fun fetchMenu(id: String, recordState: RecordState): Result<List<TopNavigationMenu>> = withContext(dispatcher) {

        runCatching {
            // An empty id fails before any request is sent, and onFailure logs it.
            if (id.isEmpty()) {
                throw ApiException2("\"id\" can not be empty.")
            }
            val response  = accedoControlCmsService.getMenuMap(
                id,
                true, recordState
            )

            // A missing "items" field yields an empty list; a non-array value makes jsonArray
            // throw, which becomes a failure.
            response["items"]?.let { items ->
                json.decodeFromJsonElement(ListSerializer(MenuSerializer), items.jsonArray)
            } ?: emptyList()
        }.mapCatching { menuItems ->
            menuItems.map {
                TopNavigationMenu(it.icon, it.title, navMenuToDomainMapper.pageToDomainMapper.map(it.page), it.isDefault, it.isEnabled)
            }
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    suspend fun fetchRoutes(id: String, recordState: RecordState): Result<List<SubNavigationRoute>> = withContext(dispatcher) {

        runCatching {
            val record = accedoOnePublishService.getEntryById(context, id,  recordState).jsonObject

            // A missing "mappings" field gives an empty id list, which is still passed to
            // getEntriesByIds.
            val mappingIds = record["mappings"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
            val mappings = accedoOnePublishService.getEntriesByIds(context, mappingIds, recordState).jsonArray

            // Only mappings that point to a page are resolved further, keyed by that page id
            val mappingsByPage = mappings
                .filter { it.jsonObject["page"]?.jsonPrimitive?.content != null }
                .associateBy { it.jsonObject["page"]?.jsonPrimitive?.content!! }
            // Insertion order is kept: pages first, then references. A reference with a page's id
            // replaces its value but keeps its position.
            val entries = LinkedHashMap<String, JsonObject>()
            val pages = accedoOnePublishService.getEntriesByIds(context, mappingsByPage.keys.toList(), recordState).jsonArray
            entries.putAll(pages.associateBy({ entryId(it.jsonObject) }, { it.jsonObject }))

            // distinct removes duplicates within each list, so the combined request at the next
            // lookup asks for each container, item or theme id once per list.
            val containers = pages.flatMap { referencedIds("containers", it.jsonObject) }.distinct()
            val items = pages.flatMap { referencedIds("items", it.jsonObject) }.distinct()
            val themes = pages.flatMap { referencedIds("theme", it.jsonObject) }.distinct()
            // The references request is skipped when the pages name no containers, no items and no theme.
            val references = if (containers.isEmpty() && items.isEmpty() && themes.isEmpty()) {
                JsonArray(emptyList())
            } else {
                accedoOnePublishService.getEntriesByIds(context, containers + items + themes, recordState).jsonArray
            }
            entries.putAll(references.associateBy({ entryId(it.jsonObject) }, { it.jsonObject }))

            // The route record, the raw mappings and every collected entry go to resolveReferences
            // together, and the mapped result is read only from its "mappings" array.
            val resolved = resolveReferences(record, mappings, *entries.values.toTypedArray(), references)
            resolved["mappings"]?.jsonArray?.map { mapping ->
                val mappingObject = mapping.jsonObject
                // A mapping without title or route gets an empty string for it.
                val title = mappingObject["title"]?.jsonPrimitive?.content ?: ""
                val route = mappingObject["route"]?.jsonPrimitive?.content ?: ""
                // A mapping with no page makes this throw, and the whole result becomes a failure.
                val page = json.decodeFromJsonElement(PageSerializer, mappingObject["page"]!!)
                SubNavigationRoute(title, route, pageToDomainMapper.map(page))
            } ?: emptyList()
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    suspend fun fetchTheme(id: String, recordState: RecordState): Result<Map<String, Int>> = withContext(dispatcher) {

        runCatching {
            val map = mutableMapOf<String, Int>()
            val record = accedoOnePublishService.getEntryById(context, id, recordState).jsonObject
            // Only string values are parsed with Color.parseColor; for {"primary":"#FF0000"} the
            // map holds primary = 0xFFFF0000 (-65536).
            record.forEach { key, value ->
                if (key != "_meta" && key != "title") {
                    if (value is JsonPrimitive && value.isString) {
                        try {
                           map[key] = Color.parseColor(value.content)
                        } catch (e: IllegalArgumentException) {
                            Timber.e("Elevate: Error parsing color Key: $key")
                        }
                    }
                }
            }
            map
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }

    }

    override suspend fun getPage(
        id: String,
        recordState: RecordState,
    ): Result<Page> {

        return withContext(dispatcher) {
            runCatching {

                    // The array passes the single name "theme" with the request. The response is
                    // decoded with PageSerializer and then mapped, and a failure at either step is
                    // returned without logging.
                    val response = accedoControlCmsService.getPage(id, arrayOf("theme"), recordState)
                    json.decodeFromJsonElement(PageSerializer, response)
                }.mapCatching {
                    pageToDomainMapper.map(it)
                }
        }

    }

}
