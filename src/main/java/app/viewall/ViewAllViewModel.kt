/*
 * Runs a "view all" grid screen by folding results from one of three sources into a single
 * CategoryState flow, which getState exposes. At creation, viewAllType picks the source: locally
 * watched assets, recommendations, or paged assets from ContentUseCase starting at page 0. Each
 * loader launches a coroutine in viewModelScope and collects a flow, updating the shared state on
 * every emission. LoadMore events go back to the recommendation loader or the paged loader. Locale
 * changes from the app preferences are only logged.
 */
package app.viewall

import accountrepository.AppPrefsRepositoryImpl
import androidx.lifecycle.viewModelScope
import app.usecase.ContentUseCase
import app.datastore.write.AppConfigProvider
import app.usecase.impl.AssetRecommendationsUseCase
import app.usecase.impl.LocalAssetRepositoryHolder
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mvi.MviViewModel
import timber.log.Timber as Tracer
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

class ViewAllViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted("title") title: String,
    @Assisted("query") val query: String,
    @Assisted("viewAllType") val viewAllType: String,
    @Assisted("containerTemplate") val containerTemplate: String,

    private val assetSource: ContentUseCase,
    private val recommendationsUseCase: AssetRecommendationsUseCase,
    private val preferences: LocalAssetRepositoryHolder,
    private val config: AppConfigProvider,
    appPrefsRepository: AppPrefsRepositoryImpl,
) : MviViewModel<CategoryState, ViewAllEvent, Unit>() {
    /**
     * Starts in the loading state with the title already set, so the screen can show its heading
     * before the first result arrives.
     */
    private val state = MutableStateFlow(CategoryState(title = title, isLoading = true))
    private var nextPageToken: String = ""

    init {
        // Runs for the life of viewModelScope, and its only effect is a log line for each locale
        // code emitted.
        appPrefsRepository.preferences
            .map { it.localeCode }
            .onEach { locale -> Tracer.w("LocaleChanged:  $locale") }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            Tracer.e(" *** init *** ")
            // Any type that is not one of the two companion constants is treated as a paged query.
            when (viewAllType) {
                LOCAL_WATCHED_CONTENTS -> { fetchLocalWatchedContents() }
                LOCAL_RECOMMENDATION_CONTENTS -> { fetchRecommendationsAssets() }
                else -> {
                    loadMoreAssets(0)
                }
            }

        }
    }

    override fun getState(): StateFlow<CategoryState> = state

    /**
     * Recommendation screens ignore event.offset and rely on the loader's own token. Every other
     * type, including the watched one, passes the offset as the page index.
     */
    override fun processEvent(event: ViewAllEvent) {
        when (event) {
            is ViewAllEvent.LoadMore -> if (viewAllType == LOCAL_RECOMMENDATION_CONTENTS) fetchRecommendationsAssets() else loadMoreAssets(event.offset)
        }
    }

    /**
     * Each call launches its own coroutine and reads the page size from config at call time. A
     * success appends the page, so 20 shown items plus a 20-item page gives 40. It also sets
     * hasNext from the payload and recomputes the asset type and grid template.
     */
    fun loadMoreAssets(pageIndex: Int) {
        val pageSize = config.config.ovpPageSize
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            assetSource.getAssets(query, pageIndex, pageSize)
                .collect { result ->
                    state.update {
                        if (result.isSuccess) {
                            val payload = result.getOrThrow()
                            // The new page follows the items already shown.
                            val assets = (it.items + payload.items)
                            // Movies and unknown assets use the first type; shows, episodes and an empty page the second
                            val assetType =
                                when (payload.items.firstOrNull()) {
                                    null -> AssetType.SERIES
                                    is Movie -> AssetType.MOVIE
                                    is Show, is Episode -> AssetType.SERIES
                                    else -> AssetType.MOVIE
                                }
                            // Maps the container template to the item type of the grid
                            val itemType =
                                when (containerTemplate) {
                                    "WIDE" -> Container.ItemType.Wide
                                    "PORTRAIT" -> Container.ItemType.Portrait
                                    "RECOMMENDATIONS" -> Container.ItemType.Category
                                    "CONTINUE_WATCHING" -> Container.ItemType.Wide
                                    "CATEGORY" -> Container.ItemType.Category
                                    else -> Container.ItemType.Category
                                }
                            // For example, a containerTemplate of "PORTRAIT" gives Grid(Portrait),
                            // and any unlisted template gives Grid(Category).
                            val templateEnum = Container.Template.Grid(itemType)
                            it.copy(
                                items = assets,
                                isLoading = false,
                                isError = false,
                                hasNext = payload.hasMore,
                                assetType = assetType,
                                containerTemplate = templateEnum,
                            )
                        } else {
                            // A failure keeps the items and hasNext already in state, so pages
                            // loaded earlier stay on screen.
                            it.copy(isError = true, isLoading = false)
                        }
                    }
                }
        }
    }


    /**
     * Emissions whose user state or id is null are dropped, so nothing loads until a user id
     * exists. flatMapLatest cancels the previous watched-assets flow whenever a new id arrives.
     * Each emission replaces the whole list and sets total to its size.
     */
    internal fun fetchLocalWatchedContents() =
        viewModelScope.launch {
            state.update { it.copy(
                isLoading = true) }

            val localAssetsRepository = preferences.repository
            localAssetsRepository.accountRepository
                .getUserState()
                .mapNotNull { it?.id }
                .flatMapLatest { localAssetsRepository.getWatchedAssets() }
                .collect { result ->
                    state.update {
                        it.copy(
                            total = result.size,
                            items = result,
                            isLoading = false,
                            isError = false,
                            assetType = AssetType.SERIES)
                    }
                }
        }

    /**
     * Merges through a set, so an asset equal to one already shown is kept once. Insertion order
     * is preserved, so existing [A, B] plus new [B, C] gives [A, B, C].
     */
    internal fun fetchRecommendationsAssets() =
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            recommendationsUseCase.getRecommendations(query, nextPageToken)
                .collect { results ->
                    state.update {
                        if (results.isSuccess) {
                            results
                                .getOrThrow()
                                .let { assets ->
                                    val set = it.items.toMutableSet()
                                    set.addAll(assets.items)
                                    it.copy(
                                        hasNext = assets.hasMore,
                                        items = set.toList(),
                                        isLoading = false,
                                        isError = false,
                                    )
                                }
                        } else {
                            // On failure the merged list stays as it was, and only the error and
                            // loading flags change.
                            it.copy(isError = true, isLoading = false)
                        }
                    }
                }
        }

    /**
     * These strings are compared against viewAllType. They also match two of the containerTemplate
     * values used when loading paged assets.
     */
    companion object {
        const val LOCAL_WATCHED_CONTENTS = "CONTINUE_WATCHING"
        const val LOCAL_RECOMMENDATION_CONTENTS = "RECOMMENDATIONS"
    }

    @AssistedFactory
    interface Factory {
        fun create(
            page: Page,
            @Assisted("title") title: String,
            @Assisted("query") query: String,
            @Assisted("viewAllType") viewAllType: String,
            @Assisted("containerTemplate") containerTemplate: String,
        ): ViewAllViewModel
    }
}
