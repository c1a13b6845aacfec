package `in`

import android.content.Context
import kotlin.ResultKt
import model.ApiException2
import model.RecordState
import f0.n2_2
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import zm.ContentFetcher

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
        // Recursion ends here: a level calls itself again only when its menu items link further
        // pages.
        if (nestedItemIDs.isEmpty()) return

        val nestedPageItems = n2_2.f0(ResultKt.D(contentFetcher, context, nestedItemIDs, state))

        val pageEntries = nestedPageItems
            .associateBy({ n2_2.g0(it).pageId() }, { n2_2.g0(it) })
        // Entries are keyed by pageId(); a later putAll overwrites an earlier entry with the same
        // key, so the entry added last wins.
        pageDictionary.putAll(pageEntries)

        // Fetch nested items
        val containerIds    = nestedPageItems.flatMap { pageIdsFrom("containers", n2_2.g0(it)) }.distinct()
        val subContainerIds = nestedPageItems.flatMap { pageIdsFrom("items", n2_2.g0(it)) }.distinct()
        val themeIds        = nestedPageItems.flatMap { pageIdsFrom("theme", n2_2.g0(it)) }.distinct()

        // Theme ids are requested only together with containers or items; a page whose only links
        // are theme ids gets no theme entry here.
        val nestedFetchedPages = if (containerIds.isEmpty() && subContainerIds.isEmpty()) {
            JsonArray(emptyList())
        } else {
            // All three id lists go in one request; an id found in two of them is not deduplicated
            // across lists.
            n2_2.f0(ResultKt.D(contentFetcher, context, themeIds + (subContainerIds + containerIds), state))
        }

        if (nestedFetchedPages.isNotEmpty()) {
            val fetchedDictionary = nestedFetchedPages
                .associateBy({ n2_2.g0(it).pageId() }, { n2_2.g0(it) })
            pageDictionary.putAll(fetchedDictionary)
        }

        val menuIds = nestedPageItems.flatMap { pageIdsFrom("menu", n2_2.g0(it)) }.distinct()
        if (menuIds.isNotEmpty()) {
            val nestedMenuItems = n2_2.f0(ResultKt.D(contentFetcher, context, menuIds, state))
            if (nestedMenuItems.isNotEmpty()) {
                val menuEntries = nestedMenuItems
                    .associateBy({ n2_2.g0(it).pageId() }, { n2_2.g0(it) })
                pageDictionary.putAll(menuEntries)
            }

            val menuItemIds = nestedMenuItems.flatMap { pageIdsFrom("items", n2_2.g0(it)) }.distinct()
            val menuItemEntries = n2_2.f0(ResultKt.D(contentFetcher, context, menuItemIds, state))
            if (menuItemEntries.isNotEmpty()) {
                val containerEntries = menuItemEntries
                    .associateBy({ n2_2.g0(it).pageId() }, { n2_2.g0(it) })
                pageDictionary.putAll(containerEntries)

                val subPageIDs = menuItemEntries.idsFrom("page").distinct()
                // Depth is bounded only by these menu links, and each level repeats the whole walk
                // for its pages.
                fetchPageEntries(state, pageDictionary, subPageIDs)
            }
        }

        // Items are read from everything returned above, theme entries included.
        val nestedContainerIds = nestedFetchedPages.flatMap { pageIdsFrom("items", n2_2.g0(it)) }.distinct()
        val nestedContainers = if (nestedContainerIds.isEmpty()) {
            JsonArray(emptyList())
        } else {
            n2_2.f0(ResultKt.D(contentFetcher, context, nestedContainerIds, state))
        }

        if (nestedContainers.isNotEmpty()) {
            val nestedContainerEntries = nestedContainers
                .associateBy({ n2_2.g0(it).pageId() }, { n2_2.g0(it) })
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
        // Checked before any lookup, so an empty id fails at once.
        if (id.isEmpty()) throw  ApiException2("\"id\" can not be empty.")

        val rootPageDictionary          = mutableMapOf<String, JsonObject>()

        try {
            val headerPage = n2_2.g0(ResultKt.E(contentFetcher, context, id, state))
            rootPageDictionary[headerPage.pageId()] = headerPage

            val containerItems =
                n2_2.f0(
                    ResultKt.D(contentFetcher, context, pageIdsFrom("items", headerPage), state)
                )
            rootPageDictionary.putAll(containerItems.associateBy({ n2_2.g0(it).pageId() }, { n2_2.g0(it) }))

            val menuItemIds = containerItems.idsFrom("menuitems")
            val menuItems =
                if (menuItemIds.isEmpty()) {
                     JsonArray(emptyList())
                } else {
                     n2_2.f0(ResultKt.D(contentFetcher, context, menuItemIds, state))
                }
            rootPageDictionary.putAll(menuItems.associateBy({ n2_2.g0(it).pageId() }, { n2_2.g0(it) }))

            val containerPageIDs = containerItems.idsFrom("page")
            // Menu links come first, then container links, duplicates dropped; e.g. [a, b] and [b,
            // c] give [a, b, c].
            val nestedItemIDs = (menuItems.idsFrom("page") + containerPageIDs).distinct()
            // Without fetchPages the map holds only the header, its containers and menu items.
            if (fetchPages) {
                fetchPageEntries(state, rootPageDictionary, nestedItemIDs)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure above is rethrown with code 3 and the original exception as cause.
            throw ApiException2(3, e)
        }

        // Every entry is resolved against the full map, but only the one keyed by id is returned;
        // if no entry's pageId() equals id, the !! throws and is wrapped below.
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
            val pageDataItem = n2_2.g0(ResultKt.E(contentFetcher, context, id, state))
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
                n2_2.f0(ResultKt.D(contentFetcher, context, containerIds, state))
            }
            // Item ids come from the containers, not from the page itself.
            val itemIds = containers.idsFrom("items")
            val subContainers = if (itemIds.isEmpty()) {
                 JsonArray(emptyList())
            } else {
                n2_2.f0(ResultKt.D(contentFetcher, context, itemIds, state))
            }
            // Resolve theme overrides by key
            val themeIds = themeKeys.mapNotNull { key ->
                page[key]?.let { n2_2.h0(it).a() }
            }

            // themeIds holds one id per key present on the page; absent keys are skipped, and with
            // none present no lookup is made.
            val themeOverride = if (themeIds.isEmpty()) {
                 JsonArray(emptyList())
            } else {
                n2_2.f0(ResultKt.D(contentFetcher, context, themeIds, state))
            }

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
