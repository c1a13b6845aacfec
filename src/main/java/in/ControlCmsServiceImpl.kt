/*
 * Builds JSON page and menu trees from content entries fetched by id through ContentFetcher.
 * getMenuMap loads a header entry, its items and their menu items, then, if asked, walks linked
 * pages through fetchPageEntries, which recursively fills one shared mutable map keyed by each
 * entry's pageId. Every entry in that map is then passed with the map to resolvePage, and the one
 * stored under the requested id is returned. getPage and parsePageItems instead fetch one page,
 * its containers, their items and any theme entries named by the given keys, and hand the four to
 * buildPage. Apart from the empty-id check, failures surface as ApiException2 with code 3.
 */
package `in`

import android.content.Context
import model.ApiException2
import model.RecordState
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import zm.ContentFetcher

/**
 * Keeps no state between calls beyond the injected context and fetcher; each getMenuMap call
 * builds its own dictionary.
 */
class ControlCmsServiceImpl(
    val context: Context,
    val contentFetcher: ContentFetcher
) : ControlCmsService {

    // ------------------------------------------------------------------
    // Private recursive helper
    // ------------------------------------------------------------------

    private suspend fun fetchPageEntries(
        state: RecordState,
        pageDictionary: MutableMap<String, JsonObject>,
        nestedItemIDs: List<String>
    ) {
        // An empty list ends the recursion, which also stops a level whose menu links all pointed
        // at pages already in the dictionary.
        if (nestedItemIDs.isEmpty()) return

        val nestedPageItems = contentFetcher.getEntriesByIds(context, nestedItemIDs, state).jsonArray

        // associateBy keeps the last entry for a repeated pageId, and putAll overwrites any entry
        // already stored under that key, so a refetched id replaces the earlier object.
        val pageEntries = nestedPageItems
            .associateBy({ it.jsonObject.pageId() }, { it.jsonObject })
        pageDictionary.putAll(pageEntries)

        // Fetch nested items
        val containerIds    = nestedPageItems.flatMap { pageIdsFrom("containers", it.jsonObject) }.distinct()
        val subContainerIds = nestedPageItems.flatMap { pageIdsFrom("items", it.jsonObject) }.distinct()
        val themeIds        = nestedPageItems.flatMap { pageIdsFrom("theme", it.jsonObject) }.distinct()

        // The request is skipped when the pages name no containers, no items and no theme.
        val nestedFetchedPages = if (containerIds.isEmpty() && subContainerIds.isEmpty() && themeIds.isEmpty()) {
            JsonArray(emptyList())
        } else {
            // One request covers all three kinds, with ids ordered theme, then items, then
            // containers; distinct runs per kind, so an id named under two kinds appears twice in
            // this list.
            contentFetcher.getEntriesByIds(context, themeIds + (subContainerIds + containerIds), state).jsonArray
        }

        if (nestedFetchedPages.isNotEmpty()) {
            val fetchedDictionary = nestedFetchedPages
                .associateBy({ it.jsonObject.pageId() }, { it.jsonObject })
            pageDictionary.putAll(fetchedDictionary)
        }

        // Menus take two hops: first the menu entries, then the entries their items name, whose
        // page links feed the next level of recursion.
        val menuIds = nestedPageItems.flatMap { pageIdsFrom("menu", it.jsonObject) }.distinct()
        if (menuIds.isNotEmpty()) {
            val nestedMenuItems = contentFetcher.getEntriesByIds(context, menuIds, state).jsonArray
            if (nestedMenuItems.isNotEmpty()) {
                val menuEntries = nestedMenuItems
                    .associateBy({ it.jsonObject.pageId() }, { it.jsonObject })
                pageDictionary.putAll(menuEntries)
            }

            val menuItemIds = nestedMenuItems.flatMap { pageIdsFrom("items", it.jsonObject) }.distinct()
            val menuItemEntries = contentFetcher.getEntriesByIds(context, menuItemIds, state).jsonArray
            if (menuItemEntries.isNotEmpty()) {
                val containerEntries = menuItemEntries
                    .associateBy({ it.jsonObject.pageId() }, { it.jsonObject })
                pageDictionary.putAll(containerEntries)

                // Example: page A links through a menu to B, and B links back to A; the next level
                // fetches B, and at B's level A is already a key, so the list is empty and the
                // call returns at once.
                val subPageIDs = menuItemEntries.idsFrom("page").distinct().filter { it !in pageDictionary }
                // Depth is bounded by these menu links, pages already in the dictionary being
                // skipped, and each level repeats the whole walk for its pages.
                fetchPageEntries(state, pageDictionary, subPageIDs)
            }
        }

        // Runs after the recursion has finished, and covers only the items of entries from the
        // combined request above; items of these items are not fetched.
        val nestedContainerIds = nestedFetchedPages.flatMap { pageIdsFrom("items", it.jsonObject) }.distinct()
        val nestedContainers = if (nestedContainerIds.isEmpty()) {
            JsonArray(emptyList())
        } else {
            contentFetcher.getEntriesByIds(context, nestedContainerIds, state).jsonArray
        }

        if (nestedContainers.isNotEmpty()) {
            val nestedContainerEntries = nestedContainers
                .associateBy({ it.jsonObject.pageId() }, { it.jsonObject })
            pageDictionary.putAll(nestedContainerEntries)
        }
    }

    // ------------------------------------------------------------------
    // ControlCmsService — public interface
    // ------------------------------------------------------------------

    @Throws(ApiException2::class)
    override suspend fun getMenuMap(
        id: String,
        fetchPages: Boolean,
        state: RecordState
    ): JsonObject {
        // Checked before the try, so this message-bearing exception reaches the caller as is,
        // unlike the code-3 ones below.
        if (id.isEmpty()) throw  ApiException2("\"id\" can not be empty.")

        val rootPageDictionary          = mutableMapOf<String, JsonObject>()

        try {
            val headerPage = contentFetcher.getEntryById(context, id, state).jsonObject
            // Stored under its own pageId, while the final lookup uses id, so the two must match
            // for a result to be found.
            rootPageDictionary[headerPage.pageId()] = headerPage

            val containerItems =
                contentFetcher.getEntriesByIds(context, pageIdsFrom("items", headerPage), state)
                    .jsonArray
            rootPageDictionary.putAll(containerItems.associateBy({ it.jsonObject.pageId() }, { it.jsonObject }))

            val menuItemIds = containerItems.idsFrom("menuitems")
            val menuItems =
                if (menuItemIds.isEmpty()) {
                     JsonArray(emptyList())
                } else {
                     contentFetcher.getEntriesByIds(context, menuItemIds, state).jsonArray
                }
            rootPageDictionary.putAll(menuItems.associateBy({ it.jsonObject.pageId() }, { it.jsonObject }))

            val containerPageIDs = containerItems.idsFrom("page")
            // Menu pages come before container pages; with fetchPages false the dictionary holds
            // only the header, its items and their menu items.
            val nestedItemIDs = (menuItems.idsFrom("page") + containerPageIDs).distinct()
            if (fetchPages) {
                fetchPageEntries(state, rootPageDictionary, nestedItemIDs)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception thrown while fetching, including an ApiException2 raised by the
            // fetcher, is wrapped again with code 3.
            throw ApiException2(3, e)
        }

        // If no entry is keyed by id, the !! throws and the catch turns that into ApiException2
        // with code 3.
        return try {
            // Resolve every entry against the dictionary and return the one for this id
            rootPageDictionary
                .mapValues { entry ->
                    resolvePage(entry.value, rootPageDictionary)
                }
                .get(id)!!
        } catch (e: Exception) {
            e.printStackTrace()
            throw ApiException2(3, e)
        }
    }

    @Throws(ApiException2::class)
    override suspend fun getPage(
        id: String,
        themeKeys: Array<String>,
        state: RecordState
    ): JsonObject {
        return try {
            // Unlike getMenuMap, errors here are not printed, and an empty id is passed straight
            // to the fetcher.
            val pageDataItem = contentFetcher.getEntryById(context, id, state).jsonObject
            parsePageItems(
                pageDataItem,
                themeKeys.toList(),
                state
            )
        } catch (e: Exception) {
            throw ApiException2(3, e)
        }
    }

    // ------------------------------------------------------------------
    // Page resolver
    // ------------------------------------------------------------------

    @Throws(ApiException2::class)
    suspend fun parsePageItems(
        page: JsonObject,
        themeKeys: List<String>,
        state: RecordState
    ): JsonObject {
        return try {
            val containerIds = pageIdsFrom("containers", page)
            val containers = if (containerIds.isEmpty()) {
                 JsonArray(emptyList())
            } else {
                contentFetcher.getEntriesByIds(context, containerIds, state).jsonArray
            }
            // Item ids come only from the fetched containers, so a page with no containers costs
            // no item request.
            val itemIds = containers.idsFrom("items")
            val subContainers = if (itemIds.isEmpty()) {
                 JsonArray(emptyList())
            } else {
                contentFetcher.getEntriesByIds(context, itemIds, state).jsonArray
            }
            // Resolve theme overrides by key
            val themeIds = themeKeys.mapNotNull { key ->
                page[key]?.let { it.jsonPrimitive.content }
            }

            // Example: themeKeys [dark, light] on a page with only dark set to t1 gives themeIds
            // [t1]; an absent key is dropped by mapNotNull, while a value that is not a JSON
            // primitive makes jsonPrimitive throw, which is wrapped below.
            val themeOverride = if (themeIds.isEmpty()) {
                 JsonArray(emptyList())
            } else {
                contentFetcher.getEntriesByIds(context, themeIds, state).jsonArray
            }

            // Each empty id list skipped its request and yields an empty JsonArray, so buildPage
            // always receives four arrays.
            buildPage(
                page,
                containers,
                subContainers,
                themeOverride
            )
        } catch (e: Exception) {
            throw ApiException2(3, e)
        }
    }
}
